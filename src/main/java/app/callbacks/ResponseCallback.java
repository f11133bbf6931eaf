/*
 * Receives a finished text, sends it as a prompt through ChatView, then stores it with
 * FirestoreManager together with the tag and source given at construction.
 */
package app.callbacks;

import app.chatgpt.FirestoreManager;
import app.chatgpt.SummaryCallback;

public final class ResponseCallback implements SummaryCallback {
    public final ChatView chatView;
    public final String tag;
    public final String source;

    public ResponseCallback(ChatView chatView, String tag, String source) {
        this.chatView = chatView;
        this.tag = tag;
        this.source = source;
    }

    @Override
    public final void onResult(String text) {
        chatView.sendPrompt(text);
        FirestoreManager.getInstance().savePrompt(chatView.context, tag, text, source);
    }
}
