/* Stand-in for Mobile Ads internals: zzcgk, the ads executors. */
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class zzcgk {

    public static final ExecutorService a = Executors.newSingleThreadExecutor(r -> daemon(r, "ads-background"));
    public static final ExecutorService b = Executors.newSingleThreadExecutor(r -> daemon(r, "ads-init"));

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }
}
