/* Stand-in for Mobile Ads internals: zzcgv, the ads log. */
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzcgv {

    private static final String TAG = "Ads";

    public static void b(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void h(String message, Throwable t) {
        Log.w(TAG, message, t);
    }
}
