/*
 * Starts a purchase for the checked plan radio by passing its product id and the given
 * PurchaseListener to PurchaseManager.
 */
package app.ui.handlers;

import android.view.View;

import com.dralador.cargpt.activities.ProActivity;

import app.billing.PurchaseListener;
import app.billing.PurchaseManager;

public final class PurchaseClickListener implements View.OnClickListener {
    public final ProActivity activity;
    public final PurchaseListener listener;

    public PurchaseClickListener(ProActivity proActivity, PurchaseListener purchaseListener) {
        this.activity = proActivity;
        this.listener = purchaseListener;
    }

    @Override
    public final void onClick(View view) {
        ProActivity proActivity = this.activity;
        PurchaseListener purchaseListener = this.listener;
        // The radios are tested in the order monthly, three months, yearly, and the first checked
        // one wins. With none checked, the click does nothing.
        if (proActivity.monthlyRadio.isChecked()) {
            PurchaseManager.getInstance().purchase(proActivity, "pro_monthly", purchaseListener);
        } else if (proActivity.threeMonthsRadio.isChecked()) {
            PurchaseManager.getInstance().purchase(proActivity, "pro_3_months", purchaseListener);
        } else if (proActivity.yearlyRadio.isChecked()) {
            PurchaseManager.getInstance().purchase(proActivity, "pro_yearly", purchaseListener);
        }
    }
}
