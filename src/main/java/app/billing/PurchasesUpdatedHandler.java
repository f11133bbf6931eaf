package app.billing;

import java.util.List;

import billingclient.BillingResult;
import billingclient.Purchase;
import billingclient.PurchasesUpdatedListener;

/**
 * The main screen's billing client reports purchase flows here; the helper saves and reports them.
 */
public final class PurchasesUpdatedHandler implements PurchasesUpdatedListener {
    public final BillingHelper helper;

    public PurchasesUpdatedHandler(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        helper.onPurchasesUpdated(result, purchases);
    }
}
