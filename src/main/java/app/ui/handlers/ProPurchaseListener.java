/*
 * Passes billing callbacks to the pro screen. Trial day counts are written straight into the
 * activity's fields on the calling thread. Prices go into a PriceLabelUpdater posted with
 * runOnUiThread, because the labels it changes are views.
 */
package app.ui.handlers;

import com.dralador.cargpt.activities.ProActivity;

import app.billing.PriceListener;

public final class ProPurchaseListener implements PriceListener {
    public final ProActivity activity;

    public ProPurchaseListener(ProActivity proActivity) {
        this.activity = proActivity;
    }

    /**
     * Set before the prices, so the yearly preselection already shows its trial text.
     */
    @Override
    public final void onTrialDays(int monthlyDays, int threeMonthsDays, int yearlyDays) {
        this.activity.monthlyTrialDays = monthlyDays;
        this.activity.threeMonthsTrialDays = threeMonthsDays;
        this.activity.yearlyTrialDays = yearlyDays;
    }

    @Override
    public final void onPrices(String currency, int monthlyPrice, int yearlyPrice, int threeMonthPrice) {
        this.activity.runOnUiThread(new PriceLabelUpdater(this, currency, monthlyPrice, yearlyPrice, threeMonthPrice));
    }
}
