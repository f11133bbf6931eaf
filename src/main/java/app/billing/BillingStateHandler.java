/*
 * Listens to the billing client's connection state and, only on an OK setup, starts the
 * owned-purchases query through the shared BillingHelper; a failed setup or a lost connection is
 * only logged.
 */
package app.billing;

import android.util.Log;

import billingclient.BillingClientStateListener;
import billingclient.BillingResult;

/**
 * The main screen's billing connection: once set up, the user's purchases are asked for.
 */
public final class BillingStateHandler implements BillingClientStateListener {
    public final BillingHelper helper;

    public BillingStateHandler(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == BillingResult.OK) {
            // queryPurchases reads helper.billingClient, so the client must be set on the helper
            // before this setup callback arrives.
            helper.queryPurchases();
        } else {
            Log.w("BillingStateHandler", "Billing setup failed: " + result.getDebugMessage());
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        Log.w("BillingStateHandler", "Billing service disconnected");
    }
}
