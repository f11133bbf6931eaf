/* Stand-in for Play Billing: PurchasesResponseListener, given the user's owned purchases. */
package billingclient;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
