/*
 * Toggles speech for the chat view. A click while speaking stops it. Otherwise the speak-aloud
 * button collects the page text by running a script, and any other button speaks the stored
 * translated text.
 */
package app.callbacks;

import android.view.View;

import app.chatgpt.AppPrefs;
import app.config.ApiConfig;

import com.dralador.cargpt.R;

import java.util.Locale;

public final class SpeakClickListener implements View.OnClickListener {
    public final ChatView host;

    public SpeakClickListener(ChatView chatView) {
        host = chatView;
    }

    @Override
    public final void onClick(View view) {
        if (!host.isSpeaking()) {
            if (view.getId() == R.id.btnSpeakAloud) {
                // The tag is replaced only when translation to English is off and the saved speech
                // language, which defaults to the device language, does not contain "en";
                // otherwise the earlier tag stays.
                if (!AppPrefs.getBoolean(host.context, "translateToEnglish", false) && !AppPrefs.getString(host.context, "speechLang", Locale.getDefault().getLanguage()).contains("en"))
                    host.speechLanguageTag = AppPrefs.getString(host.context, "speechLang", Locale.getDefault().getLanguage());
                // Set before the script runs; evaluateJavascript itself is given no result
                // callback.
                host.pendingCallback = new TranslationCallback(this);
                ApiConfig config = ApiConfig.getInstance();
                host.webView.evaluateJavascript(config.textScript, null);
                return;
            }
            String lang = AppPrefs.getString(host.context, "translateLang", Locale.getDefault().getLanguage());
            // pendingText is the title that ValueRunnable kind 0 last stored, spoken in the
            // translate language.
            host.speakAloud(host.pendingText, lang);
            return;
        }
        host.stopSpeaking();
    }
}
