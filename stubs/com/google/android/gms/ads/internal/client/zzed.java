/* Stand-in for Mobile Ads internals: zzed, initialisation run on the second background executor. */
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class zzed implements Runnable {

    private final zzej manager;
    private final Context context;

    public zzed(zzej manager, Context context, OnInitializationCompleteListener listener) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
