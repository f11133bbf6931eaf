/* Stand-in for Mobile Ads internals: zzba, the holder of the ads flag reader. */
package com.google.android.gms.ads.internal.client;

import adsconfig.AdsFlag;

public final class zzba {

    /** Reads flags: each flag's own value. */
    public static final class Flags {
        public Object a(AdsFlag flag) {
            return flag.e();
        }
    }

    public static final zzba d = new zzba();

    public final Flags c = new Flags();
}
