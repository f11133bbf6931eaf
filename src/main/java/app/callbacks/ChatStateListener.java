/*
 * One-shot listener that waits for the Chat auth event. When it arrives, the listener removes
 * itself from the shared listener list and, three seconds later on the main looper, hands its
 * stored string to DelayedActionRunnable code 0, which parses the string as article JSON and sends
 * it to the owning chat.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import app.chatgpt.AuthStateListener;
import app.chatgpt.AuthStateManager;

public final class ChatStateListener implements AuthStateListener {
    public final ChatView owner;
    public final String url;

    public ChatStateListener(ChatView owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onChatStateChanged(AuthStateManager.AuthEvent event) {
        Handler handler;
        if (event == AuthStateManager.AuthEvent.Chat) {
            handler = new Handler(Looper.getMainLooper());

            Objects.requireNonNull(AuthStateManager.getInstance());
            // Removing itself before scheduling means any later Chat event cannot schedule a
            // second injection.
            AuthStateManager.listeners.remove(this);
            handler.postDelayed(new DelayedActionRunnable(this, url, 0), 3000);
        }
    }
}
