/* Stand-in for Play Billing: PurchasesUpdatedListener, told how a purchase flow ended. */
package billingclient;

import java.util.List;

public interface PurchasesUpdatedListener {

    /** purchases is null unless the result is OK. */
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
