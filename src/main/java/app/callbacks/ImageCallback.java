/*
 * Receives the outcome of the image request that PanelActionClickListener kind 0 starts. On
 * failure it posts UiRunnable kind 1 to the main thread. On success it counts the image toward the
 * free quota, posts MainThreadTask kind 1 with the URL, clears the in-flight listening flag and
 * shows the generate button again.
 */
package app.callbacks;

import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import app.chatgpt.AppPrefs;
import app.net.ImageResultCallback;
import app.tasks.MainThreadTask;

public final class ImageCallback implements ImageResultCallback {
    public final ChatView chatView;

    public ImageCallback(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public final void onImageResult(String imageUrl, Exception exception) {
        // A null or empty URL, the literal "error", or any exception counts as failure. The quota
        // counter is left untouched in that case.
        if (imageUrl == null || imageUrl.equals("") || imageUrl.equals("error") || exception != null) {
            new Handler(Looper.getMainLooper()).post(new UiRunnable(this, 1));
            return;
        }
        ContextWrapper context = this.chatView.context;
        // The quota counter grows only here, after a successful result. PanelActionClickListener
        // blocks free users at three.
        int count = AppPrefs.getInt(context, "imageCount", 0);
        AppPrefs.putInt(context, "imageCount", count + 1);
        new Handler(Looper.getMainLooper()).post(new MainThreadTask(this, imageUrl, 1));
        this.chatView.listening = false;
        CustomMainPanel.getInstance().showImageButton();
    }
}
