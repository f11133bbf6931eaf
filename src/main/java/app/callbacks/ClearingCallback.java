/*
 * One-shot SummaryCallback for a ChatView: on a result it unhooks itself from the host's
 * pendingResultCallback, then posts FollowUpRunnable kind 3 to the main thread.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.chatgpt.SummaryCallback;

public final class ClearingCallback implements SummaryCallback {

    public final ChatView host;

    @Override
    public final void onResult(String result) {
        host.pendingResultCallback = null;
        (new Handler(Looper.getMainLooper())).post(new FollowUpRunnable(this, 3));
    }

    public ClearingCallback(ChatView host) {
        this.host = host;
    }
}
