/*
 * Speech playback listener for ChatView. A successful finish calls resetAfterDelay, and so does a
 * start while no result is pending.
 */
package app.callbacks;

import android.os.Handler;

import app.chatgpt.SpeechPlayer;

public final class InterstitialCallback implements SpeechPlayer.Listener {
    public final ChatView chatView;

    public InterstitialCallback(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public final void onDone(boolean status) {
        if (status) {
            chatView.resetAfterDelay();
        }
    }

    @Override
    public final void onError() {
        StreamingTextHandler handler = chatView.autoReader;
        if (handler != null) {
            handler.appendText(" ");
        }
        // On error a space is appended to the live stream handler, then SpeechResetRunnable kind 1
        // runs after 3000 ms. The no-argument Handler binds to the calling thread's looper.
        new Handler().postDelayed(new SpeechResetRunnable(this, 1), 3000L);
    }

    @Override
    public final void onStart() {
        if (!chatView.resultPending) {
            chatView.resetAfterDelay();
        }
    }
}
