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

    public SearchResultTask(TranslateCallback translateCallback, SearchResult result, ChatContext host) {
        this.callback = translateCallback;
        this.result = result;
        this.host = host;
    }

    @Override
    public final void run() {
        TranslateCallback translate = this.callback;
        SearchResult searchResult = this.result;
        ChatContext chat = this.host;

        Objects.requireNonNull(translate);
        // Normalised so the contains checks below never see null.
        if (searchResult.lang == null) {
            searchResult.lang = "";
        }

        // These are substring matches. Any lang containing "en" counts as English and is sent
        // without translation.
        if (!translate.panel.translateToEnglish || searchResult.lang.contains("en")) {
            // A result in another language gets the default prefix for this prompt only.
            String prefix = ApiConfig.getInstance().promptPrefix;
            if (!searchResult.lang.contains(ApiConfig.getInstance().languageCode)) {
                prefix = ApiConfig.getInstance().defaultPromptPrefix;
            }
            ChatView.instance.sendPrompt(translate.panel.query + ". " + prefix + searchResult.content);
        } else {
            ChatView.instance.translateText(
                translate.panel.query + ":\n" + searchResult.content,
                searchResult.lang, "en",
                new TranslationListener(translate)
            );
        }

        // The result is shown right away, before any translated prompt is sent. This touches
        // views, so it must run on the main thread.
        ChatPanel chatPanel = translate.panel;
        Context context = chat.getContext();
        String url = searchResult.url;
        String title = searchResult.title;
        chatPanel.loadingLayout.setVisibility(View.GONE);
        chatPanel.resultLayout.setVisibility(View.VISIBLE);
        chatPanel.titleText.setText(title);
        chatPanel.titleText.setOnClickListener(new LinkClickListener(url, context));
    }
}
