/*
 * Saves the auto-translate switch: each time the button changes, its new checked state is written
 * under autoTranslate through AppPrefs, with the language screen as the context.
 */
package app.ui.handlers;

import android.widget.CompoundButton;

import com.dralador.cargpt.activities.LanguageActivity;

import app.chatgpt.AppPrefs;

public final class AutoTranslateListener implements CompoundButton.OnCheckedChangeListener {
    public final LanguageActivity activity;

    public AutoTranslateListener(LanguageActivity languageActivity) {
        this.activity = languageActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppPrefs.putBoolean(this.activity, "autoTranslate", isChecked);
    }
}
