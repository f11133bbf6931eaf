/*
 * Closes the pro screen after a successful purchase. An unsuccessful result leaves the screen
 * open, and the sku is not read.
 */
package app.ui.handlers;

import com.dralador.cargpt.activities.ProActivity;

import app.billing.PurchaseListener;

public final class ProFinishListener implements PurchaseListener {
    public final ProActivity activity;

    public ProFinishListener(ProActivity proActivity) {
        this.activity = proActivity;
    }

    @Override
    public final void onPurchaseResult(boolean success, String sku) {
        if (success) {
            this.activity.finish();
        }
    }
}
