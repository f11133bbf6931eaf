/*
 * Sends a recognized prompt from a ChatView, translating it to English first when settings ask for
 * it, and may schedule an automatic translation of the answer. The host's isEditing flag turns a
 * run into a no-op that only clears the flag.
 */
package app.callbacks;

import android.os.Handler;

import app.chatgpt.AppPrefs;
import app.chatgpt.FirestoreManager;

import java.util.Locale;

public final class DelayedPromptTask implements Runnable {

    public final ChatView host;

    public final String language;

    public final String prompt;

    @Override
    public final void run() {
        // While the user is editing, this run only resets the flag, so the next run sends
        // normally.
        boolean flag = host.isEditing;
        boolean flag1 = true;
        if (flag) {
            host.isEditing = false;
        } else {
            String translateLang;
            if (AppPrefs.getBoolean(host.context, "translateToEnglish", false)) {
                flag = true;
            } else {
                flag = false;
            }
            // Translation to English happens only when the setting is on and the language lacks
            // "en"; otherwise the prompt is sent directly and saved.
            if (!language.contains("en") && flag) {
                // The test is a substring check: language "de" with the setting on goes through
                // translateText(prompt, "de", "en", ...) with a ResponseCallback holding prompt
                // and language, while "en-US" counts as English and is sent as is.
                host.translateText(prompt, language, "en", new ResponseCallback(host, prompt, language));
            } else {
                host.sendPrompt(prompt);
                FirestoreManager.getInstance().savePrompt(host.context, prompt, prompt, language);
            }
            // The answer language defaults to the device language; a device set to German with
            // autoTranslate on and mode other than 1 gets the ActionRunnable posted one second
            // later.
            translateLang = AppPrefs.getString(host.context, "translateLang", Locale.getDefault().getLanguage());
            if (!translateLang.equals("en")) {
                flag = flag1;
            } else {
                flag = false;
            }
            if (flag) {
                if (AppPrefs.getBoolean(host.context, "autoTranslate", false) && host.mode != 1) {
                    (new Handler()).postDelayed(new ActionRunnable(host, 0), 1000L);
                    // The callback is installed in the same run that posts the delayed step, so it
                    // is in place before that step runs on this thread's looper; ClearingCallback
                    // removes it after one result.
                    host.pendingResultCallback = new ClearingCallback(host);
                }
            }
            host.closeSpeech();
        }
    }

    public DelayedPromptTask(ChatView chatView, String selectedLang, String prompt) {
        host = chatView;
        language = selectedLang;
        this.prompt = prompt;
    }
}
