/*
 * Click handler whose behaviour depends on kind. Kind 0 closes the install dialog and opens the
 * store page through AppPrefs.openSuperGptInStore. Any other kind acts as a speaker button on a
 * CustomMainPanel. If audio is playing it stops it; otherwise it chooses a language and has
 * ChatView read the panel's text aloud.
 */
package app.chatgpt;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;

import app.callbacks.ChatView;
import app.callbacks.CustomMainPanel;
import app.context.ChatContext;

import java.util.Locale;
import java.util.Objects;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public final Object argument;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                Dialog dialog = (Dialog) target;
                Activity activity = (Activity) argument;
                dialog.dismiss();
                AppPrefs.openSuperGptInStore(activity);
                return;
            default:
                CustomMainPanel panel = (CustomMainPanel) target;
                ChatContext chatContext = (ChatContext) argument;
                Objects.requireNonNull(panel);
                Objects.requireNonNull(AudioPlaybackManager.getInstance());
                MediaPlayer mediaPlayer = AudioPlaybackManager.player;
                boolean audioPlaying = true;
                // audioPlaying stays true if either the media player or the speech player is active.
                if (!(mediaPlayer != null && mediaPlayer.isPlaying()) && !SpeechPlayer.getInstance().isPlaying()) {
                    audioPlaying = false;
                }
                if (audioPlaying) {
                    ChatView.instance.stopSpeaking();
                    return;
                }
                // The saved speech language is used only when translation to English is off and
                // that language code does not contain "en". Example: with a device locale of "fr"
                // and no saved prefs, both tests pass and language becomes "fr".
                if (!AppPrefs.getBoolean(chatContext.getContext(), "translateToEnglish", false) && !AppPrefs.getString(chatContext.getContext(), "speechLang", Locale.getDefault().getLanguage()).contains("en")) {
                    panel.language = AppPrefs.getString(chatContext.getContext(), "speechLang", Locale.getDefault().getLanguage());
                }
                // When textReady is set, it overrides the choice above with the translate
                // language. If neither test applies, language keeps whatever value the panel
                // already held.
                if (panel.textReady) {
                    panel.language = AppPrefs.getString(chatContext.getContext(), "translateLang", Locale.getDefault().getLanguage());
                }
                // Speaks the panel's current text in the language settled on above.
                ChatView.instance.speakAloud(panel.contentView.getText().toString(), panel.language);
                return;
        }
    }

    public DialogClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
