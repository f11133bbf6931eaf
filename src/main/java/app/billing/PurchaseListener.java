package app.billing;

/**
 * Told how a purchase ended, or of each purchase already owned: success and the product id.
 */
public interface PurchaseListener {
    void onPurchaseResult(boolean success, String sku);
}
