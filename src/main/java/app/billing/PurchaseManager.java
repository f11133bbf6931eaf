package app.billing;

import android.app.Activity;

/**
 * Starts the purchase of a product on the billing client the screen connected (BillingHelper);
 * the listener hears how it ended.
 */
public final class PurchaseManager {
    public static PurchaseManager instance;

    public static PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    public final void purchase(Activity activity, String productId, PurchaseListener listener) {
        BillingHelper helper = BillingHelper.getInstance();
        helper.purchaseListener = listener;
        helper.launchPurchase(activity, productId);
    }
}
