package app.billing;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chatgpt.AppPrefs;
import app.chatgpt.FirestoreManager;
import billingclient.AcknowledgePurchaseResponseListener;
import billingclient.BillingClientImpl;
import billingclient.BillingResult;
import billingclient.ProductDetails;
import billingclient.ProductDetailsResponseListener;
import billingclient.Purchase;
import billingclient.PurchasesResponseListener;

/**
 * The billing side shared by the main screen (purchases already made) and the plan screen (prices
 * and purchases). Whoever connects sets billingClient, activity and purchaseListener first.
 * Owned purchases are saved with FirestoreManager and remembered where AppPrefs.isPro (the pro
 * subscriptions, "isProUser") and AppPrefs.isPremium (the no-ads product, "isPremium") read them.
 */
public final class BillingHelper {
    public static final String NO_ADS = "sku_no_ads_talkgpt";
    public static final List<String> PRO_PLANS = Arrays.asList("pro_monthly", "pro_3_months", "pro_yearly");

    public static BillingHelper instance;

    public BillingClientImpl billingClient;
    public Activity activity;
    public PurchaseListener purchaseListener;
    /** The product details the client returned, by product id. */
    public final Map<String, ProductDetails> products = new HashMap<>();
    /** The product of the purchase flow in progress, or null. */
    public String pendingProduct;

    public static BillingHelper getInstance() {
        if (instance == null) {
            instance = new BillingHelper();
        }
        return instance;
    }

    public static String productType(String productId) {
        return NO_ADS.equals(productId) ? BillingClientImpl.INAPP : BillingClientImpl.SUBS;
    }

    /**
     * Asks the client for the subscriptions and in-app products the user owns.
     */
    public final void queryPurchases() {
        BillingClientImpl client = this.billingClient;
        PurchasesResponseListener listener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                onOwned(result, purchases);
            }
        };
        client.queryPurchasesAsync(BillingClientImpl.SUBS, listener);
        client.queryPurchasesAsync(BillingClientImpl.INAPP, listener);
    }

    private void onOwned(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingResult.OK) {
            Log.w("BillingHelper", "Purchases query failed: " + result.getDebugMessage());
            return;
        }
        handlePurchases(purchases);
    }

    /**
     * Asks the client for the pro plans' details and hands their trial days and prices on.
     */
    public final void queryProducts(PriceListener priceListener) {
        billingClient.queryProductDetailsAsync(PRO_PLANS, BillingClientImpl.SUBS, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
                if (result.getResponseCode() != BillingResult.OK) {
                    Log.w("BillingHelper", "Product details query failed: " + result.getDebugMessage());
                    return;
                }
                for (ProductDetails detail : details) {
                    products.put(detail.getProductId(), detail);
                }
                ProductDetails monthly = products.get("pro_monthly");
                ProductDetails threeMonths = products.get("pro_3_months");
                ProductDetails yearly = products.get("pro_yearly");
                if (monthly == null || threeMonths == null || yearly == null) {
                    Log.w("BillingHelper", "Not every pro plan is sold: " + products.keySet());
                    return;
                }
                priceListener.onTrialDays(monthly.getFreeTrialDays(), threeMonths.getFreeTrialDays(), yearly.getFreeTrialDays());
                priceListener.onPrices(monthly.getPriceCurrencyCode(), hundredths(monthly), hundredths(yearly), hundredths(threeMonths));
            }
        });
    }

    private static int hundredths(ProductDetails details) {
        return (int) (details.getPriceAmountMicros() / 10_000L);
    }

    /**
     * Starts the purchase flow of a product on the connected client. Its end reaches the client's
     * purchases listener, which hands it to onPurchasesUpdated; a flow that cannot start is a
     * failure at once.
     */
    public final void launchPurchase(Activity activity, String productId) {
        this.activity = activity;
        this.pendingProduct = productId;
        if (billingClient == null || !billingClient.isReady()) {
            finishFailed("Billing is not connected");
            return;
        }
        ProductDetails details = products.get(productId);
        if (details != null) {
            launch(activity, details);
            return;
        }
        billingClient.queryProductDetailsAsync(Arrays.asList(productId), productType(productId), new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult result, List<ProductDetails> found) {
                if (result.getResponseCode() != BillingResult.OK || found.isEmpty()) {
                    finishFailed("No product " + productId + ": " + result.getDebugMessage());
                    return;
                }
                products.put(productId, found.get(0));
                launch(activity, found.get(0));
            }
        });
    }

    private void launch(Activity activity, ProductDetails details) {
        BillingResult result = billingClient.launchBillingFlow(activity, details);
        if (result.getResponseCode() != BillingResult.OK) {
            finishFailed(result.getDebugMessage());
        }
    }

    private void finishFailed(String reason) {
        Log.w("BillingHelper", "Purchase of " + pendingProduct + " failed: " + reason);
        String product = pendingProduct;
        pendingProduct = null;
        if (purchaseListener != null) {
            purchaseListener.onPurchaseResult(false, product);
        }
    }

    /**
     * The end of a purchase flow: the bought purchases on OK, else a failure of the pending product.
     */
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingResult.OK && purchases != null && !purchases.isEmpty()) {
            pendingProduct = null;
            handlePurchases(purchases);
        } else {
            finishFailed(result.getDebugMessage());
        }
    }

    /**
     * Each completed purchase is acknowledged when needed, saved, remembered and reported.
     */
    public final void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PURCHASED) {
                continue;
            }
            if (!purchase.isAcknowledged() && billingClient != null) {
                billingClient.acknowledgePurchase(purchase.getPurchaseToken(), new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult result) {
                        if (result.getResponseCode() != BillingResult.OK) {
                            Log.w("BillingHelper", "Acknowledgement failed: " + result.getDebugMessage());
                        }
                    }
                });
            }
            if (activity != null) {
                FirestoreManager.getInstance().savePurchase(activity, purchase.getOriginalJson());
            }
            for (String productId : purchase.getProducts()) {
                if (activity != null) {
                    AppPrefs.saveBoolean(activity, NO_ADS.equals(productId) ? "isPremium" : "isProUser", true);
                }
                if (purchaseListener != null) {
                    purchaseListener.onPurchaseResult(true, productId);
                }
            }
        }
    }
}
