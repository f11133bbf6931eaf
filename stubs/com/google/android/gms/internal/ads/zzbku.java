/* Stand-in for Mobile Ads internals: zzbku, the flags choosing the initialisation thread. */
package com.google.android.gms.internal.ads;

import adsconfig.AdsFlag;

public final class zzbku {

    /** Initialise on the background executor: off. */
    public static final AdsFlag a = new AdsFlag(Boolean.FALSE);
    /** Initialise on the second executor: off. */
    public static final AdsFlag b = new AdsFlag(Boolean.FALSE);
}
