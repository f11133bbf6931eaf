package com.dralador.cargpt.activities;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callbacks.BackgroundTask;

/**
 * Web view client of a shared page on the share screen. When the page has loaded, readability is
 * injected; the article it parses comes back through ShareActivity.ArticleBridge to this listener,
 * and BackgroundTask kind 1 shows it (or the error view when it cannot be read).
 */
public final class ArticleWebViewClient extends WebViewClient implements ShareActivity.ArticleListener {

    public final ShareActivity activity;
    /** Set once an article has been handed on; later parses (redirects, reloads) are ignored. */
    public boolean articleShown = false;

    public ArticleWebViewClient(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (articleShown || activity.isFinishing()) {
            return;
        }
        activity.articleListener = this;
        activity.injectReadability();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request != null && request.isForMainFrame() && !articleShown) {
            activity.showError();
        }
    }

    /** Called on the bridge's thread; the views are changed on the UI thread. */
    @Override
    public void onArticleReady(String content) {
        if (articleShown) {
            return;
        }
        articleShown = true;
        activity.runOnUiThread(new BackgroundTask(activity, content, 1));
    }
}
