/* Stand-in for Mobile Ads: AdView, a banner. The stand-in network always fills it with a plain grey
 * banner: loadAd reports onAdLoaded on the main looper, and a loaded banner that is attached to a
 * window reports onAdImpression. loadCount counts loads (for tests). */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * loadAd ignores its AdRequest and reaches no network, unlike Mobile Ads, which uses the request
 * to fetch a real ad; here the load finishes on the main looper, and the banner's dp size is
 * scaled to pixels by the display density.
 */
public class AdView extends FrameLayout {

    public static int loadCount;

    private final Handler main = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private boolean impressed;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        loadCount++;
        main.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            float density = getResources().getDisplayMetrics().density;
            setMinimumWidth((int) (adSize.width * density));
            setMinimumHeight((int) (adSize.height * density));
            setBackgroundColor(Color.LTGRAY);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            reportImpression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    private void reportImpression() {
        if (loaded && !impressed && !destroyed && isAttachedToWindow()) {
            impressed = true;
            if (adListener != null) {
                adListener.onAdImpression();
            }
        }
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
