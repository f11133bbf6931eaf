/* Stand-in for Mobile Ads internals: zzbvn, the mediation adapter creator (no adapters). */
package com.google.android.gms.internal.ads;

public final class zzbvn {
}
