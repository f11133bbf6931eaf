/*
 * Closes the pro screen when the view is clicked, by calling finish() on the held ProActivity.
 */
package app.ui.handlers;

import android.app.Activity;
import android.view.View;

import com.dralador.cargpt.activities.ProActivity;

public final class ProCloseListener implements View.OnClickListener {
    public final ProActivity activity;

    public ProCloseListener(ProActivity proActivity) {
        this.activity = proActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.finish();
    }
}
