package app.billing;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdListener;
import app.ads.BannerLoaderListener;
import app.chatgpt.AppPrefs;

/**
 * The ad side of the app, on the ad network: the interstitial after start-up and the banner of the
 * web-mode refresh. Banner work waits until the ad side is connected (startConnection: the network
 * initialised, or a premium user's chat page started). Premium users get no ads.
 */
public final class BillingManager {
    public static final String INTERSTITIAL_UNIT = "main-interstitial";
    public static final String BANNER_UNIT = "web-banner";

    public static BillingManager instance;

    public boolean connected;
    /** The banner loaded for the current cover; it shows once the cover is hidden. */
    public AdView banner;
    public Activity bannerActivity;
    private final List<Runnable> waiting = new ArrayList<>();

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Marks the ad side connected and runs the banner work that waited for it.
     */
    public final void startConnection() {
        List<Runnable> tasks;
        synchronized (waiting) {
            connected = true;
            tasks = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    /**
     * Loads an interstitial and shows it over the activity; the listener hears when it is closed,
     * or that it could not be shown. Premium users get none.
     */
    public final void show(Activity activity, AdListener listener) {
        if (AppPrefs.isPremium(activity)) {
            listener.onAdFailed();
            return;
        }
        InterstitialAd.load(activity, INTERSTITIAL_UNIT, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        listener.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.w("BillingManager", "Interstitial not shown: " + adError.getMessage());
                        listener.onAdFailed();
                    }
                });
                if (activity.isFinishing()) {
                    listener.onAdFailed();
                    return;
                }
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.w("BillingManager", "Interstitial not loaded: " + loadAdError.getMessage());
                listener.onAdFailed();
            }
        });
    }

    /**
     * Loads a banner once the ad side is connected; the listener hears when it has loaded and when it
     * shows. Premium users get none.
     */
    public final void runWhenReady(Activity activity, BannerLoaderListener listener) {
        if (AppPrefs.isPremium(activity)) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                loadBanner(activity, listener);
            }
        };
        synchronized (waiting) {
            if (!connected) {
                waiting.add(task);
                return;
            }
        }
        task.run();
    }

    private void loadBanner(Activity activity, BannerLoaderListener listener) {
        if (AppPrefs.isPremium(activity) || activity.isFinishing()) {
            return;
        }
        removeBanner();
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_UNIT);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onBannerLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.w("BillingManager", "Banner not loaded: " + loadAdError.getMessage());
            }

            @Override
            public void onAdImpression() {
                listener.onBannerShow();
            }
        });
        this.banner = adView;
        this.bannerActivity = activity;
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The page cover is gone: the loaded banner goes on screen, at the bottom of the activity.
     */
    public final void onCoverHidden() {
        AdView adView = this.banner;
        Activity activity = this.bannerActivity;
        if (adView == null || activity == null || activity.isFinishing() || adView.getParent() != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
    }

    private void removeBanner() {
        AdView adView = this.banner;
        if (adView == null) {
            return;
        }
        ViewParent parent = adView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adView);
        }
        adView.destroy();
        this.banner = null;
        this.bannerActivity = null;
    }
}
