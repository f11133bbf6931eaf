package app.callbacks;

import android.view.View;

import app.config.ApiConfig;

import com.dralador.cargpt.activities.ProActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Kind 0 starts translation through the web view script; other kinds select the three-month plan.
 */
public final class ProClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChatView m = (ChatView) target;
                FirebaseAnalytics.getInstance(m.context).logEvent("translate", null);
                // Assigned before the script runs, so a result coming back from it finds the
                // handler already in place.
                m.pendingCallback = new ResultHandler(m);
                String s = ApiConfig.getInstance().translateScript;
                m.webView.evaluateJavascript(s, null);
                return;
            default:
                ProActivity b = (ProActivity) target;
                b.select3Months();
                b.updateButtonText("3 Months");
                return;
        }
    }

    public ProClickListener(Object target, int k) {
        kind = k;
        this.target = target;
    }
}
