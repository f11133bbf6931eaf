/* Stand-in for Mobile Ads: OnInitializationCompleteListener, told once ads initialisation completes. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    /** onInitializationComplete; called on the main looper. */
    void a();
}
