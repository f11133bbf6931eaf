/*
 * Banner-ad listener tied to a chat view. When a banner loads, it hides the chat's cover view
 * after 2.5 seconds on the main looper and notifies the billing manager. When a banner is shown,
 * it hides the cover at once on the UI thread.
 */
package app.callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.ads.BannerLoaderListener;

public final class BannerLoadCallback
        implements BannerLoaderListener {

    public final ChatView owner;
    public final Activity activity;

    public BannerLoadCallback(ChatView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onBannerLoaded() {
        Log.d("Appodeal", "onloadBannerLoaderLoaded: ");
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, 0), 2500L);

    }

    @Override
    public final void onBannerShow() {
        activity.runOnUiThread(new VerifyViewRunnable(this, 0));
    }
}
