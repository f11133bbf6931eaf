/* Stand-in for Mobile Ads: OnInitializationCompleteListener, told once ads initialisation completes. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    /** Called on the main looper (the stand-in passes no initialisation status). */
    void onInitializationComplete();
}
