/* Stand-in for Play Billing: BillingClientImpl, the client of a store that answers unpaid. */
package billingclient;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Answers come from {@link #store}: the stand-in's store sells the catalogue below, reports no
 * purchases and ends every purchase flow cancelled. Every listener is called on the main looper.
 */
public class BillingClientImpl {

    public static final String SUBS = "subs";
    public static final String INAPP = "inapp";

    /**
     * The store behind every client. Its answers are unpaid; tests replace it with a subclass of
     * their own.
     */
    public static class Store {

        /** The catalogue: the three pro subscriptions and the no-ads product. */
        public List<ProductDetails> products() {
            return Arrays.asList(
                    new ProductDetails("pro_monthly", SUBS, "Pro monthly", 4_990_000L, "USD", "P1M", "P3D"),
                    new ProductDetails("pro_3_months", SUBS, "Pro 3 months", 12_990_000L, "USD", "P3M", ""),
                    new ProductDetails("pro_yearly", SUBS, "Pro yearly", 39_990_000L, "USD", "P1Y", "P7D"),
                    new ProductDetails("sku_no_ads_talkgpt", INAPP, "No ads", 2_990_000L, "USD", "", ""));
        }

        /** The user's purchases of this product type: none. */
        public List<Purchase> owned(String productType) {
            return Collections.emptyList();
        }

        /** The purchase a flow for this product ends in, or null when it ends unpaid (cancelled). */
        public Purchase buy(Activity activity, ProductDetails product) {
            return null;
        }
    }

    public static Store store = new Store();

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        if (context == null || listener == null) {
            throw new IllegalArgumentException("Context and purchases listener are required");
        }
        this.purchasesListener = listener;
    }

    /** startConnection: connects and tells the listener the setup finished. */
    public void T(BillingClientStateListener listener) {
        ready = true;
        main.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResult.OK, "")));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    private BillingResult disconnected() {
        return new BillingResult(BillingResult.SERVICE_DISCONNECTED, "Billing client is not connected");
    }

    /** The details of the listed products of this type that the store sells. */
    public void queryProductDetailsAsync(List<String> productIds, String productType,
                                         ProductDetailsResponseListener listener) {
        if (!ready) {
            main.post(() -> listener.onProductDetailsResponse(disconnected(), Collections.emptyList()));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (ProductDetails product : store.products()) {
            if (productIds.contains(product.getProductId()) && product.getProductType().equals(productType)) {
                found.add(product);
            }
        }
        main.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResult.OK, ""), found));
    }

    /** The user's purchases of this product type. */
    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        if (!ready) {
            main.post(() -> listener.onQueryPurchasesResponse(disconnected(), Collections.emptyList()));
            return;
        }
        List<Purchase> owned = new ArrayList<>(store.owned(productType));
        main.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResult.OK, ""), owned));
    }

    /**
     * Starts the purchase flow: returns OK when it started; its end reaches the purchases listener
     * (USER_CANCELED with no purchases when the store answers unpaid).
     */
    public BillingResult launchBillingFlow(Activity activity, ProductDetails product) {
        if (!ready) {
            return disconnected();
        }
        if (product == null || !store.products().stream().anyMatch(p -> p.getProductId().equals(product.getProductId()))) {
            return new BillingResult(BillingResult.ITEM_UNAVAILABLE, "Unknown product");
        }
        Purchase purchase = store.buy(activity, product);
        if (purchase == null) {
            main.post(() -> purchasesListener.onPurchasesUpdated(
                    new BillingResult(BillingResult.USER_CANCELED, "Purchase cancelled"), null));
        } else {
            main.post(() -> purchasesListener.onPurchasesUpdated(
                    new BillingResult(BillingResult.OK, ""), Collections.singletonList(purchase)));
        }
        return new BillingResult(BillingResult.OK, "");
    }

    public void acknowledgePurchase(String purchaseToken, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = !ready ? disconnected()
                : purchaseToken == null || purchaseToken.isEmpty()
                ? new BillingResult(BillingResult.DEVELOPER_ERROR, "Purchase token is required")
                : new BillingResult(BillingResult.OK, "");
        main.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }
}
