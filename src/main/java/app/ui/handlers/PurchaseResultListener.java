/*
 * Handles purchase results on the main screen: a successful sku_no_ads_talkgpt purchase posts
 * HideOptionRunnable with kind 2 to the UI thread, any other success posts UiUpdater with kind 1,
 * and a failure does nothing.
 */
package app.ui.handlers;

import com.dralador.cargpt.activities.MainActivity;

import app.billing.PurchaseListener;
import app.callbacks.HideOptionRunnable;
import app.callbacks.UiUpdater;

public final class PurchaseResultListener implements PurchaseListener {
    public final MainActivity activity;

    public PurchaseResultListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPurchaseResult(boolean success, String sku) {
        if (!success || !sku.equals("sku_no_ads_talkgpt")) {
            if (success) {
                this.activity.runOnUiThread(new UiUpdater(this, 1));
            }
        } else {
            this.activity.runOnUiThread(new HideOptionRunnable(this, 2));
        }
    }
}
