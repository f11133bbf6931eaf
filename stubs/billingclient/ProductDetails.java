/* Stand-in for Play Billing: ProductDetails, one product of the store's catalogue. */
package billingclient;

import java.util.Locale;

/** Prices are in micros (4.99 is 4_990_000); periods are ISO 8601 ("P1M", "P7D"; "" when none). */
public final class ProductDetails {

    private final String productId;
    private final String productType;
    private final String title;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String billingPeriod;
    private final String freeTrialPeriod;

    public ProductDetails(String productId, String productType, String title, long priceAmountMicros,
                          String priceCurrencyCode, String billingPeriod, String freeTrialPeriod) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.billingPeriod = billingPeriod;
        this.freeTrialPeriod = freeTrialPeriod;
    }

    public String getProductId() {
        return productId;
    }

    /** BillingClientImpl.SUBS or BillingClientImpl.INAPP. */
    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /** The price as shown, e.g. "USD 4.99". */
    public String getFormattedPrice() {
        return String.format(Locale.US, "%s %.2f", priceCurrencyCode, priceAmountMicros / 1_000_000.0);
    }

    /** The subscription period; "" for one-time products. */
    public String getBillingPeriod() {
        return billingPeriod;
    }

    /** The free trial period; "" when there is none. */
    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    /** The free trial in days (P1W is 7, P1M is 30), 0 when there is none. */
    public int getFreeTrialDays() {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("P(\\d+)([DWMY])").matcher(freeTrialPeriod);
        if (!m.matches()) {
            return 0;
        }
        int n = Integer.parseInt(m.group(1));
        switch (m.group(2)) {
            case "W":
                return n * 7;
            case "M":
                return n * 30;
            case "Y":
                return n * 365;
            default:
                return n;
        }
    }
}
