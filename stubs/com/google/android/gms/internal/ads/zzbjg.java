/* Stand-in for Mobile Ads internals: zzbjg, the ads flag table. */
package com.google.android.gms.internal.ads;

import android.content.Context;

import adsconfig.AdsFlag;

public final class zzbjg {

    /** Initialise on a background thread: off, so initialisation runs on the calling thread. */
    public static final AdsFlag s8 = new AdsFlag(Boolean.FALSE);

    /** The context the flags were loaded for. */
    public static Context loadedFor;

    /** Loads the flags for the app; the stand-in's flags are fixed. */
    public static void c(Context context) {
        loadedFor = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
