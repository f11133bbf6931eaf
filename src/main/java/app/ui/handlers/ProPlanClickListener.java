/*
 * Handles a click in a way that depends on kind: 0 selects the yearly plan and labels the button
 * Yearly, 1 starts the download on the update screen, and any other value cancels a dialog. The
 * target must match its kind, or the cast throws ClassCastException.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

import com.dralador.cargpt.activities.ProActivity;
import com.dralador.cargpt.activities.UpdateAppActivity;

public final class ProPlanClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ProPlanClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ProActivity proActivity = (ProActivity) this.target;
                proActivity.selectYearly();
                proActivity.updateButtonText("Yearly");
                return;
            case 1:
                UpdateAppActivity updateAppActivity = (UpdateAppActivity) this.target;
                updateAppActivity.startDownload();
                return;
            default:
                ((Dialog) this.target).cancel();
                return;
        }
    }
}
