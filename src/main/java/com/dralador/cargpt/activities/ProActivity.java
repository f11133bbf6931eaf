/*
 * Subscription offer screen with three plans, each shown as a card layout plus a radio button,
 * with a click listener on both. selectMonthly, select3Months and selectYearly each check exactly
 * one radio and highlight only its card. updateButtonText fills the upgrade button with a trial or
 * upgrade label from the per-plan trial-day fields. onCreate also puts a new billing client into
 * the shared BillingHelper, with product details routed to ProPurchaseListener. formatPrice turns
 * a price in hundredths into a per-month figure.
 */
package com.dralador.cargpt.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralador.cargpt.R;

import app.callbacks.ActionClickListener;
import app.callbacks.ProClickListener;
import app.callbacks.ReadMoreClickListener;
import app.callbacks.ClickDispatcher;

import app.ui.handlers.ActivityClickListener;
import app.ui.handlers.MonthlyPlanListener;
import app.ui.handlers.ProPlanClickListener;
import app.ui.handlers.ProCloseListener;
import app.ui.handlers.PurchaseClickListener;
import app.ui.handlers.ProPurchaseListener;
import app.ui.handlers.ProFinishListener;

import app.billing.BillingHelper;
import app.billing.ui.PurchaseUpdateListener;
import app.billing.ui.ProductDetailsCallback;

import java.util.Objects;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import billingclient.BillingClientImpl;

public class ProActivity extends AppCompatActivity {

    public TextView titleText;
    public RadioButton monthlyRadio, threeMonthsRadio, yearlyRadio;
    public RelativeLayout monthlyLayout, threeMonthsLayout, yearlyLayout;
    public TextView monthlyPriceText, threeMonthsPriceText, yearlyPriceText;

    public Button upgradeButton;
    public TextView readMoreText;

    public ImageView closeButton;
    /**
     * 0 means no trial, in which case updateButtonText shows the plain upgrade label.
     */
    public int monthlyTrialDays = 0, threeMonthsTrialDays = 0, yearlyTrialDays = 0;
    public TextView threeMonthsMonthlyText, yearlyMonthlyText;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);

        titleText = findViewById(R.id.txtProTitle);
        monthlyRadio = findViewById(R.id.rdoProMonthly);
        threeMonthsRadio = findViewById(R.id.rdoPro3Months);
        yearlyRadio = findViewById(R.id.rdoProYearly);

        monthlyLayout = findViewById(R.id.rltMonthly);
        threeMonthsLayout = findViewById(R.id.rlt3Months);
        yearlyLayout = findViewById(R.id.rltYearly);

        monthlyPriceText = findViewById(R.id.txtPriceMonthly);
        threeMonthsPriceText = findViewById(R.id.txtPrice3Months);
        yearlyPriceText = findViewById(R.id.txtPriceYearly);

        upgradeButton = findViewById(R.id.btnPro);
        readMoreText = findViewById(R.id.txtProReadMore);

        closeButton = findViewById(R.id.close);

        threeMonthsMonthlyText = findViewById(R.id.txtPrice3MonthsMonthly);
        yearlyMonthlyText = findViewById(R.id.txtPriceYearlyMonthly);


        // Opened from the share flow, the screen swaps in a share-specific title.
        if (getIntent().getBooleanExtra("fromShare", false)) {
            titleText.setText(getString(R.string.pro_title_from_share));
        }


        monthlyLayout.setOnClickListener(new MonthlyPlanListener(this));

        threeMonthsLayout.setOnClickListener(new ActivityClickListener(this,1));

        yearlyLayout.setOnClickListener(new ProPlanClickListener(this,0));

        monthlyRadio.setOnClickListener(new ActionClickListener(this,1));

        threeMonthsRadio.setOnClickListener(new ProClickListener(this,1));

        yearlyRadio.setOnClickListener(new ClickDispatcher(this,2));

        // Each create replaces BillingHelper's billingClient with a new client bound to this
        // activity. Purchase updates go to PurchaseUpdateListener, and T receives a
        // ProductDetailsCallback that holds the helper and resultCallback.
        BillingHelper billingHelper = BillingHelper.getInstance();
        ProPurchaseListener resultCallback = new ProPurchaseListener(this);
        PurchaseUpdateListener purchaseUpdateListener = new PurchaseUpdateListener(billingHelper);
        (billingHelper.billingClient = new BillingClientImpl(true, this, purchaseUpdateListener))
                .T(new ProductDetailsCallback(billingHelper, resultCallback));
        // The finish listener is handed to the upgrade button's purchase listener.
        ProFinishListener finishListener = new ProFinishListener(this);

        upgradeButton.setOnClickListener(new PurchaseClickListener(this, finishListener));

        readMoreText.setOnClickListener(new ReadMoreClickListener(this, 1));

        closeButton.setOnClickListener(new ProCloseListener(this));
    }

    /**
     * price is in hundredths. It is divided by 100 and by numMonths, then rounded to two decimals.
     * For example, 2999 over 3 months gives 9.9966, rounded to 10.0, and the result reads currency
     * then "10.0", because the double is printed without trailing zeros. numMonths 0 does not
     * throw; it yields a huge meaningless value. The activity is only null-checked.
     */
    public static String formatPrice(ProActivity activity, int price, int numMonths, String currency) {
        Objects.requireNonNull(activity);
        double monthlyPrice = price / 100.0 / numMonths;
        double roundedPrice = Math.round(monthlyPrice * 100.0) / 100.0;
        return String.format("%s %s", currency, roundedPrice);
    }

    /**
     * Unmatched plan names leave the unedited try_for_free text. For a matched plan with zero
     * trial days, the upgrade label is shown instead. Otherwise each "7" in the text is replaced
     * by the day count, so with yearlyTrialDays 3 every "7" becomes "3".
     */
    public final void updateButtonText(String plan) {
        String trialText = getString(R.string.try_for_free);
        switch (plan) {
            case "3 Months":
                if (threeMonthsTrialDays == 0) {
                    upgradeButton.setText(getString(R.string.upgrade_now));
                    return;
                }
                trialText = trialText.replace("7", threeMonthsTrialDays + "");
                break;
            case "Monthly":
                if (monthlyTrialDays == 0) {
                    upgradeButton.setText(getString(R.string.upgrade_now));
                    return;
                }
                trialText = trialText.replace("7", monthlyTrialDays + "");
                break;
            case "Yearly":
                if (yearlyTrialDays == 0) {
                    upgradeButton.setText(getString(R.string.upgrade_now));
                    return;
                }
                trialText = trialText.replace("7", yearlyTrialDays + "");
                break;
        }
        upgradeButton.setText(trialText);
    }

    /**
     * The three select methods differ only in which radio is checked and which card gets
     * card_selected; the others get card.
     */
    public final void select3Months() {
        monthlyRadio.setChecked(false);
        threeMonthsRadio.setChecked(true);
        yearlyRadio.setChecked(false);

        monthlyLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.card));
        threeMonthsLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.card_selected));
        yearlyLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.card));
    }

    public final void selectMonthly() {
        monthlyRadio.setChecked(true);
        threeMonthsRadio.setChecked(false);
        yearlyRadio.setChecked(false);

        monthlyLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.card_selected));
        threeMonthsLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.card));
        yearlyLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.card));
    }

    public final void selectYearly() {
        monthlyRadio.setChecked(false);
        threeMonthsRadio.setChecked(false);
        yearlyRadio.setChecked(true);

        monthlyLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.card));
        threeMonthsLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.card));
        yearlyLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.card_selected));
    }
}
