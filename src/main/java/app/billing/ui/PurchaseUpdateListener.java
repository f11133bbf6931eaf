package app.billing.ui;

import java.util.List;

import app.billing.BillingHelper;
import billingclient.BillingResult;
import billingclient.Purchase;
import billingclient.PurchasesUpdatedListener;

/**
 * The plan screen's billing client reports purchase flows here; the helper saves them and tells the
 * screen's purchase listener (which closes the screen only on success).
 */
public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final BillingHelper helper;

    public PurchaseUpdateListener(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        helper.onPurchasesUpdated(result, purchases);
    }
}
