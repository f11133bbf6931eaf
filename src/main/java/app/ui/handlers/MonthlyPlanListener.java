/*
 * Handles a click on the monthly plan: it selects the monthly option on the pro screen, then sets
 * the button text to Monthly.
 */
package app.ui.handlers;

import android.view.View;

import com.dralador.cargpt.activities.ProActivity;

public final class MonthlyPlanListener implements View.OnClickListener {
    public final ProActivity activity;

    public MonthlyPlanListener(ProActivity proActivity) {
        this.activity = proActivity;
    }

    @Override
    public final void onClick(View view) {
        ProActivity proActivity = this.activity;
        proActivity.selectMonthly();
        proActivity.updateButtonText("Monthly");
    }
}
