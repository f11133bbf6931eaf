/*
 * Fills the pro screen's price labels on the UI thread with prices given in hundredths, as
 * ProPurchaseListener.onPrices posts them. Each total is shown as the currency, a space, and the
 * price divided by 100 as a double. The three-month and yearly plans also get a per-month figure
 * from ProActivity.formatPrice with divisors 3 and 12. At the end the yearly layout is clicked, so
 * that plan starts selected.
 */
package app.ui.handlers;

import com.dralador.cargpt.R;
import com.dralador.cargpt.activities.ProActivity;

import java.util.Objects;

public final class PriceLabelUpdater implements Runnable {
    public final ProPurchaseListener owner;
    public final String currency;
    public final int monthlyPrice;
    public final int yearlyPrice;
    public final int threeMonthPrice;

    public PriceLabelUpdater(ProPurchaseListener proPurchaseListener, String currency, int monthlyPrice, int yearlyPrice, int threeMonthPrice) {
        this.owner = proPurchaseListener;
        this.currency = currency;
        this.monthlyPrice = monthlyPrice;
        this.yearlyPrice = yearlyPrice;
        this.threeMonthPrice = threeMonthPrice;
    }

    @Override
    public final void run() {
        ProPurchaseListener proPurchaseListener = this.owner;
        String currency = this.currency;
        int monthlyPrice = this.monthlyPrice;
        int yearlyPrice = this.yearlyPrice;
        int threeMonthPrice = this.threeMonthPrice;
        Objects.requireNonNull(proPurchaseListener);
        // Example: currency EUR and monthlyPrice 499 give "EUR 4.99", while 1000 gives "EUR 10.0",
        // because a double's string form keeps at least one decimal.
        proPurchaseListener.activity.monthlyPriceText.setText(currency + " " + (((double) monthlyPrice) / 100.0d));
        String string = proPurchaseListener.activity.getString(R.string.per_month);
        proPurchaseListener.activity.yearlyPriceText.setText(currency + " " + (((double) yearlyPrice) / 100.0d));
        proPurchaseListener.activity.threeMonthsPriceText.setText(currency + " " + (((double) threeMonthPrice) / 100.0d));
        proPurchaseListener.activity.threeMonthsMonthlyText.setText(ProActivity.formatPrice(proPurchaseListener.activity, threeMonthPrice, 3, currency) + "/" + string);
        proPurchaseListener.activity.yearlyMonthlyText.setText(ProActivity.formatPrice(proPurchaseListener.activity, yearlyPrice, 12, currency) + "/" + string);
        proPurchaseListener.activity.yearlyLayout.performClick();
    }
}
