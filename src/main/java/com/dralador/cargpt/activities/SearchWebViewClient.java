package com.dralador.cargpt.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of a search on the share screen: every finished page goes to the screen's
 * SharePageHandler, which runs the result script on the search page.
 */
public final class SearchWebViewClient extends WebViewClient {

    public final ShareActivity activity;
    public final SharePageHandler pageHandler;

    public SearchWebViewClient(ShareActivity activity) {
        this.activity = activity;
        this.pageHandler = new SharePageHandler(activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (url != null && !activity.isFinishing()) {
            pageHandler.onPageLoaded(url);
        }
    }
}
