/* Stand-in for Play Billing: AcknowledgePurchaseResponseListener, told how an acknowledgement went. */
package billingclient;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult result);
}
