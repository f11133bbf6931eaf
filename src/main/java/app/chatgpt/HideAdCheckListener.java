package app.chatgpt;

import android.app.Activity;
import android.widget.CompoundButton;

/**
 * Remembers, once checked, that the Android Auto dialog should not be shown again.
 */
public final class HideAdCheckListener implements CompoundButton.OnCheckedChangeListener {

    public HideAdCheckListener(Activity activity) {
        this.activity = activity;
    }

    public final Activity activity;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking never clears the flag, so once it is set the dialog stays hidden.
        if (isChecked) {
            AppPrefs.putBoolean(this.activity, "hideAADialog", true);
        }
    }
}
