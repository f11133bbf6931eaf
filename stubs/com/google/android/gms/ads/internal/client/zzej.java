/* Stand-in for Mobile Ads internals: zzej, the settings manager behind MobileAds.initialize. */
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity.onCreate runs the inlined initialize: listeners wait in {@code b} while
 * {@code c} (initialising) is set; when the service reports through InitStatusListener,
 * {@code d} (initialised) is set and each waiting listener is called on the main looper.
 * Tests read {@code zzej.b().d} and start afresh with {@link #reset()}.
 */
public final class zzej {

    private static zzej instance;

    /** Lock for the listener state. */
    public final Object a = new Object();
    /** Listeners waiting for initialisation to complete. */
    public final ArrayList<OnInitializationCompleteListener> b = new ArrayList<>();
    /** Initialising. */
    public boolean c;
    /** Initialised. */
    public boolean d;
    /** Lock for the service. */
    public final Object e = new Object();
    /** The ads service; made by e(context). */
    public zzco f;
    /** The request configuration. */
    public RequestConfiguration g = new RequestConfiguration(-1, -1);

    public static synchronized zzej b() {
        if (instance == null) {
            instance = new zzej();
        }
        return instance;
    }

    /** For tests: forgets the previous initialisation. */
    public static synchronized void reset() {
        instance = null;
    }

    /** The initialisation status: true once initialised. */
    public boolean a() {
        synchronized (a) {
            return d;
        }
    }

    /** Connects to the ads service once. */
    public void e(Context context) throws RemoteException {
        if (context == null) {
            throw new RemoteException("No context to reach the ads service");
        }
        if (f == null) {
            f = new zzco();
        }
    }

    /** Initialises on the calling thread. */
    public void d(Context context) {
        synchronized (e) {
            if (f == null) {
                try {
                    e(context);
                } catch (RemoteException ex) {
                    return;
                }
            }
        }
        f.k();
    }

    /** Called by InitStatusListener once the service reports: marks initialised, tells the listeners. */
    public void onStatus() {
        List<OnInitializationCompleteListener> waiting;
        synchronized (a) {
            c = false;
            d = true;
            waiting = new ArrayList<>(b);
            b.clear();
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (OnInitializationCompleteListener listener : waiting) {
            main.post(listener::onInitializationComplete);
        }
    }
}
