/*
 * Kind 0 starts an in-page translation on a ChatView: it logs a "translate" analytics event,
 * installs a ResultHandler as pendingCallback before evaluating the configured translate script in
 * the web view, and ignores the evaluation's direct result. Any other kind picks the three-month
 * plan on a ProActivity.
 */
package app.callbacks;

import android.view.View;

import app.config.ApiConfig;

import com.dralador.cargpt.activities.ProActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class ProClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChatView chatView = (ChatView) target;
                FirebaseAnalytics.getInstance(chatView.context).logEvent("translate", null);
                chatView.pendingCallback = new ResultHandler(chatView);
                String translateScript = ApiConfig.getInstance().translateScript;
                chatView.webView.evaluateJavascript(translateScript, null);
                return;
            default:
                ProActivity activity = (ProActivity) target;
                activity.select3Months();
                activity.updateButtonText("3 Months");
                return;
        }
    }

    public ProClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
