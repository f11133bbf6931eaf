/*
 * Takes a JSON array of strings from a ValueCallback, stores it as the share screen's
 * pendingTexts, and starts loading the first entry with loadArticle while counting the try in
 * loadAttempts.
 */
package app.ui.handlers;

import android.webkit.ValueCallback;
import android.widget.Toast;

import com.dralador.cargpt.activities.ShareActivity;
import com.dralador.cargpt.activities.ShareSearchCallback;
import com.google.gson.Gson;

import java.util.Objects;

public final class ShareResultCallback implements ValueCallback {
    public final ShareActivity activity;
    public final ShareActivity.SearchCallback callback;

    public ShareResultCallback(ShareActivity shareActivity, ShareActivity.SearchCallback searchCallback) {
        this.activity = shareActivity;
        this.callback = searchCallback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String json = (String) value;
        Objects.requireNonNull(activity);
        // Strings shorter than 5 characters count as no results: a toast is shown and the screen
        // closes. Example: an empty array "[]" has 2 characters and ends here.
        if (json.length() < 5) {
            Toast.makeText(activity, "No results found", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        ((ShareSearchCallback) callback).owner.activity.pendingTexts = new Gson().fromJson(json, String[].class);
        ShareActivity ownerActivity = ((ShareSearchCallback) callback).owner.activity;
        String[] urls = ownerActivity.pendingTexts;
        // The entry at loadAttempts is loaded before the counter goes up, so ShareTextCallback can
        // later compare pendingTexts.length with the number already tried.
        if (urls.length > 0) {
            ownerActivity.loadArticle(urls[ownerActivity.loadAttempts]);
            ownerActivity.loadAttempts++;
        }
    }
}
