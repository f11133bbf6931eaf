package app.ui.handlers;

import com.dralador.cargpt.activities.ProActivity;

import app.billing.PriceListener;

/**
 * PriceLabelUpdater reaches the plan screen's price views through this field.
 */
public final class ProPurchaseListener implements PriceListener {
    public final ProActivity activity;

    public ProPurchaseListener(ProActivity proActivity) {
        this.activity = proActivity;
    }
}
