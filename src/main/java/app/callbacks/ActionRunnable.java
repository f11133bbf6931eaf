/*
 * Runnable that chooses one action by the integer code given at construction and casts the stored
 * target to the type that action needs, so each code must be paired with a matching target or
 * run() throws ClassCastException. Code 0 injects the configured script into a chat web view. Code
 * 1 wires up and starts the billing client for an activity. Code 2 calls start() on a field of the
 * target. Any other code rethrows the target as a RuntimeException.
 */
package app.callbacks;

import com.dralador.cargpt.activities.MainActivity;

import java.security.SecureRandom;
import java.util.Objects;

import app.billing.BillingHelper;
import app.billing.BillingStateHandler;
import app.billing.PurchasesUpdatedHandler;
import app.config.ApiConfig;
import app.ui.handlers.PurchaseResultListener;

public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int code;

    public ActionRunnable(Object target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0:
                ChatView chatView = (ChatView) this.target;
                chatView.webView.evaluateJavascript(ApiConfig.getInstance().injectScript, null);
                return;
            case 1:
                MainActivity activity = (MainActivity) this.target;

                Objects.requireNonNull(activity);
                // The activity and listener are stored on the shared billing helper before the
                // client is built, because the purchase-update and state handlers created here are
                // handed the helper itself; any exception is only printed and run() returns
                // normally.
                try {
                    BillingHelper helper = BillingHelper.getInstance();
                    PurchaseResultListener listener = new PurchaseResultListener(activity);
                    helper.activity = activity;
                    helper.purchaseListener = listener;
                    PurchasesUpdatedHandler updatedHandler = new PurchasesUpdatedHandler(helper);
                    helper.billingClient = new billingclient.BillingClientImpl(true, activity, updatedHandler);
                    helper.billingClient.T(new BillingStateHandler(helper));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                ma.s_2 task = (ma.s_2) this.target;

                task.c.start();
                return;
            default:
                RuntimeException exception = (RuntimeException) this.target;
                SecureRandom random = ra.o_2.a;

                // The target is the exception itself, so this branch raises a stored error on
                // whichever thread runs this runnable.
                throw exception;
        }
    }
}
