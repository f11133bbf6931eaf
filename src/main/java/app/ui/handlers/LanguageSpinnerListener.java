package app.ui.handlers;

import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.dralador.cargpt.R;
import com.dralador.cargpt.activities.LanguageActivity;

import app.chatgpt.AppPrefs;
import app.chatgpt.LanguageAdapter;

/**
 * Loads the longer language list and points both spinners at it.
 */
public final class LanguageSpinnerListener implements View.OnClickListener {
    public final LanguageActivity activity;
    public final Spinner toSpinner;
    public final Spinner fromSpinner;

    /**
     * The second argument is the source spinner and the third the target, the reverse of the field
     * order.
     */
    public LanguageSpinnerListener(LanguageActivity languageActivity, Spinner spinner, Spinner spinner2) {
        this.activity = languageActivity;
        this.fromSpinner = spinner;
        this.toSpinner = spinner2;
    }

    @Override
    public final void onClick(View view) {
        LanguageActivity languageActivity = this.activity;
        Spinner spinner = this.fromSpinner;
        Spinner spinner2 = this.toSpinner;
        // The list is replaced first, so both new adapters see it.
        languageActivity.languages = languageActivity.loadMoreLanguages();
        spinner.setAdapter(new LanguageAdapter(languageActivity, languageActivity.languages));
        spinner2.setAdapter(new LanguageAdapter(languageActivity, languageActivity.languages));
        Toast.makeText(languageActivity, languageActivity.getResources().getString(R.string.languages_loaded), Toast.LENGTH_SHORT).show();
        AppPrefs.putBoolean(languageActivity, "loadMoreLanguages", true);
    }
}
