package app.callbacks;

import android.widget.Toast;

/**
 * Runs one UI action chosen by kind on the main thread. target must match the type cast in its
 * branch.
 */
public final class ChatErrorRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public ChatErrorRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // A streamed chunk was an error message (ChatView.JsBridge.onPartialResult), so
                // streaming has ended: the user is told and the speak buttons are reset.
                // The bridge belongs to the chat view whose setup ran last.
                ChatView chatView = ChatView.instance;
                if (chatView == null) {
                    return;
                }
                Toast.makeText(chatView.context, "The chat answered with an error. Please try again.", Toast.LENGTH_LONG).show();
                chatView.resetAfterDelay();
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
