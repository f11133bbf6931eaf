package app.billing;

/**
 * Receives the plan screen's figures from the billing client's product details: trial days first,
 * then the currency and the prices in hundredths (499 is 4.99).
 */
public interface PriceListener {
    void onTrialDays(int monthlyDays, int threeMonthsDays, int yearlyDays);

    void onPrices(String currency, int monthlyPrice, int yearlyPrice, int threeMonthPrice);
}
