/* Stand-in for Play Billing: BillingClientStateListener, told when the connection is set up or lost. */
package billingclient;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
