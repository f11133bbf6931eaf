/* Stand-in for Mobile Ads internals: zzec, initialisation run on a background thread. */
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class zzec implements Runnable {

    private final zzej manager;
    private final Context context;

    public zzec(zzej manager, Context context, OnInitializationCompleteListener listener) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
