/*
 * Receives translated result text and sends the chat a prompt made of the query, a period, the
 * default prompt prefix and the translation. It always uses the default prefix rather than
 * choosing one by language as SearchResultTask does.
 */
package app.chat;

import app.callbacks.ChatView;

import app.chatgpt.SummaryCallback;

import app.config.ApiConfig;

public final class TranslationListener implements SummaryCallback {
    public final TranslateCallback callback;

    public TranslationListener(TranslateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(String content) {
        ChatView.instance.sendPrompt(callback.panel.query + ". " + ApiConfig.getInstance().defaultPromptPrefix + content);
    }
}
