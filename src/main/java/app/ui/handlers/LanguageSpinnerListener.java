/*
 * On click, swaps in the longer language list. The activity's languages field is replaced by
 * loadMoreLanguages(), both spinners get new LanguageAdapter instances over that list, a toast
 * confirms the load, and loadMoreLanguages is saved as true.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.dralador.cargpt.R;
import com.dralador.cargpt.activities.LanguageActivity;

import app.chatgpt.AppPrefs;
import app.chatgpt.LanguageAdapter;

public final class LanguageSpinnerListener implements View.OnClickListener {
    public final LanguageActivity activity;
    public final Spinner toSpinner;
    public final Spinner fromSpinner;

    public LanguageSpinnerListener(LanguageActivity languageActivity, Spinner fromSpinner, Spinner toSpinner) {
        this.activity = languageActivity;
        this.fromSpinner = fromSpinner;
        this.toSpinner = toSpinner;
    }

    @Override
    public final void onClick(View view) {
        // The field is assigned before the adapters are built, so both spinners and later readers
        // of activity.languages share one list.
        activity.languages = activity.loadMoreLanguages();
        fromSpinner.setAdapter(new LanguageAdapter(activity, activity.languages));
        toSpinner.setAdapter(new LanguageAdapter(activity, activity.languages));
        Toast.makeText(activity, activity.getResources().getString(R.string.languages_loaded), Toast.LENGTH_SHORT).show();
        AppPrefs.putBoolean(activity, "loadMoreLanguages", true);
    }
}
