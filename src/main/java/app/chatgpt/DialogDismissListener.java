/*
 * Closes a dialog and then finishes the given activity when clicked. The only constructor sets
 * finishActivity to true, so both steps always run.
 */
package app.chatgpt;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public final boolean finishActivity;

    public final Activity activity;

    public DialogDismissListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.finishActivity = true;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        if (this.finishActivity) {
            this.activity.finish();
        }
    }
}
