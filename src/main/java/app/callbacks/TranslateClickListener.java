/*
 * Translates the panel's content text through ChatView.translateText, with the source language set
 * to "auto" and the target taken from the saved translateLang. When nothing is saved, the default
 * locale's language is used.
 */
package app.callbacks;

import android.view.View;

import app.chatgpt.AppPrefs;
import app.context.ChatContext;

import java.util.Locale;
import java.util.Objects;

public final class TranslateClickListener implements View.OnClickListener {
    public final CustomMainPanel panel;
    public final ChatContext chatContext;

    public TranslateClickListener(CustomMainPanel panel, ChatContext chatContext) {
        this.panel = panel;
        this.chatContext = chatContext;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(panel);
        String savedLanguage = AppPrefs.getString(chatContext.getContext(), "translateLang", Locale.getDefault().getLanguage());
        ChatView chatView = ChatView.instance;
        // Kind 0 of PanelMultiCallback writes the translated text back into the panel's content view.
        PanelMultiCallback callback = new PanelMultiCallback(panel, 0);
        // The text is read from contentView at click time, so an earlier translation is translated
        // again rather than the original answer.
        chatView.translateText(panel.contentView.getText().toString(), "auto", savedLanguage, callback);
    }
}
