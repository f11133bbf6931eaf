/* Stand-in for Mobile Ads: InterstitialAd, a full-screen ad. The stand-in network always fills a
 * load (onAdLoaded on the main looper); show reports it shown and then closed, as if the user closed
 * it at once. shownCount counts shows (for tests). */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    public static int shownCount;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        if (context == null || adUnitId == null || request == null || loadCallback == null) {
            throw new NullPointerException("Context, ad unit ID, request and callback are required");
        }
        InterstitialAd ad = new InterstitialAd(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback current = this.callback;
        if (shown) {
            if (current != null) {
                main.post(() -> current.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.")));
            }
            return;
        }
        shown = true;
        shownCount++;
        if (current != null) {
            main.post(() -> {
                current.onAdShowedFullScreenContent();
                current.onAdDismissedFullScreenContent();
            });
        }
    }
}
