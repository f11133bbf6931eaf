package app.billing.ui;

import android.util.Log;

import app.billing.BillingHelper;
import app.billing.PriceListener;
import billingclient.BillingClientStateListener;
import billingclient.BillingResult;

/**
 * The plan screen's billing connection: once set up, the pro plans' details are asked for and their
 * trial days and prices go to the price listener.
 */
public final class ProductDetailsCallback implements BillingClientStateListener {
    public final BillingHelper helper;
    public final PriceListener priceListener;

    public ProductDetailsCallback(BillingHelper helper, PriceListener priceListener) {
        this.helper = helper;
        this.priceListener = priceListener;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == BillingResult.OK) {
            helper.queryProducts(priceListener);
        } else {
            Log.w("ProductDetailsCallback", "Billing setup failed: " + result.getDebugMessage());
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        Log.w("ProductDetailsCallback", "Billing service disconnected");
    }
}
