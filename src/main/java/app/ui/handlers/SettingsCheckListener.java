/*
 * Saves one settings switch through AppPrefs, with mode choosing which: mode 0 stores
 * translateToEnglish for the language screen, and any other mode stores auto_read_aloud for the
 * voice settings screen. The owner must be the activity type its mode casts to.
 */
package app.ui.handlers;

import android.widget.CompoundButton;

import com.dralador.cargpt.activities.LanguageActivity;
import com.dralador.cargpt.activities.VoiceSettingsActivity;

import app.base.BaseActivity;
import app.chatgpt.AppPrefs;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final BaseActivity owner;

    public SettingsCheckListener(BaseActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.mode) {
            case 0:
                LanguageActivity languageActivity = (LanguageActivity) this.owner;
                AppPrefs.putBoolean(languageActivity, "translateToEnglish", isChecked);
                return;
            default:
                VoiceSettingsActivity voiceSettingsActivity = (VoiceSettingsActivity) this.owner;
                AppPrefs.putBoolean(voiceSettingsActivity, "auto_read_aloud", isChecked);
                return;

        }
    }
}
