/*
 * Runnable switched by code. Code 0 hides the chat's banner cover view and tells the billing
 * manager the cover is hidden; BannerLoadCallback posts it 2.5 seconds after a banner loads. Any
 * other code passes the target to the static method c of its own class.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.inmobi.media.cu;

import app.billing.BillingManager;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int code;

    public DispatchRunnable(Object target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0:
                BannerLoadCallback bannerLoadCallback = (BannerLoadCallback) this.target;
                bannerLoadCallback.owner.coverView.setVisibility(View.GONE);
                // Only this delayed banner-load path notifies the billing manager; the immediate
                // path in VerifyViewRunnable hides the cover without this call.
                BillingManager.getInstance().onCoverHidden();
                Log.d("Appodeal", "coverView: setVisibility GONE");
                return;
            default:
                cu.c((cu) this.target);
                return;
        }
    }
}
