/*
 * Runnable switched by code for screen updates. Code 0 hides the chat's banner cover;
 * BannerLoadCallback runs it on the UI thread when a banner is shown. Any other code switches a
 * chat context into a not-verified state: it shows the verify panel, hides the loading panel, sets
 * the title and button texts from resources, and wires the button to a SettingsClickListener.
 */
package app.callbacks;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralador.cargpt.R;

import app.context.ChatContext;

public final class VerifyViewRunnable implements Runnable {
    public final Object target;
    public final int code;

    public VerifyViewRunnable(Object target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0:
                BannerLoadCallback bannerLoadCallback = (BannerLoadCallback) this.target;
                bannerLoadCallback.owner.coverView.setVisibility(View.GONE);
                Log.d("Appodeal", "coverView: setVisibility GONE");
                return;
            default:
                ChatContext chatContext = (ChatContext) this.target;
                Context context = chatContext.getContext();
                // setVisibility(0) is View.VISIBLE, so the verify panel appears while GONE removes
                // the loading panel from layout entirely.
                chatContext.findView(R.id.lnr_verify).setVisibility(0);
                chatContext.findView(R.id.lnr_loading).setVisibility(View.GONE);
                ((TextView) chatContext.findView(com.inmobi.ads.R.id.title)).setText(context.getResources().getString(R.string.app_not_verified));
                ((Button) chatContext.findView(R.id.btn_verify)).setText(context.getResources().getString(R.string.login_to_miri_store));
                // The listener is given the plain context and code 3; what that code does is
                // decided inside SettingsClickListener.
                chatContext.findView(R.id.btn_verify).setOnClickListener(new SettingsClickListener(context, 3));
                return;
        }
    }
}
