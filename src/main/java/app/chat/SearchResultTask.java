/*
 * Handles one web search result. It builds a prompt from the user's query and the result content
 * and passes it to the chat view. When the panel asks for English and the result isn't already
 * English, it translates the text first. It then swaps the panel from its loading view to its
 * result view and makes the title open the result URL.
 */
package app.chat;

import android.content.Context;
import android.view.View;

import com.dralador.cargpt.model.SearchResult;

import app.callbacks.ChatView;

import app.config.ApiConfig;

import app.context.ChatContext;

import java.util.Objects;

public final class SearchResultTask implements Runnable {
    public final TranslateCallback callback;
    public final SearchResult result;
    public final ChatContext host;

    public SearchResultTask(TranslateCallback callback, SearchResult result, ChatContext host) {
        this.callback = callback;
        this.result = result;
        this.host = host;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(callback);
        // A missing language becomes empty so the contains checks below cannot throw; an empty
        // language counts as not English.
        if (result.lang == null) {
            result.lang = "";
        }

        // Example: with the flag on, lang "de" goes to translation, while "en-US", or any language
        // with the flag off, sends the prompt directly.
        if (!callback.panel.translateToEnglish || result.lang.contains("en")) {
            // A result in another language gets the default prefix for this prompt only.
            String prefix = ApiConfig.getInstance().promptPrefix;
            if (!result.lang.contains(ApiConfig.getInstance().languageCode)) {
                prefix = ApiConfig.getInstance().defaultPromptPrefix;
            }
            ChatView.instance.sendPrompt(callback.panel.query + ". " + prefix + result.content);
        } else {
            // The translated text arrives later in TranslationListener, which sends the prompt;
            // the panel update below does not wait for it.
            ChatView.instance.translateText(
                callback.panel.query + ":\n" + result.content,
                result.lang, "en",
                new TranslationListener(callback)
            );
        }

        ChatPanel chatPanel = callback.panel;
        Context context = host.getContext();
        String url = result.url;
        String title = result.title;
        chatPanel.loadingLayout.setVisibility(View.GONE);
        chatPanel.resultLayout.setVisibility(View.VISIBLE);
        chatPanel.titleText.setText(title);
        chatPanel.titleText.setOnClickListener(new LinkClickListener(url, context));
    }
}
