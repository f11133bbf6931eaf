/* Stand-in for Mobile Ads internals: the status listener through which the ads service reports initialisation. */
package adsinit;

import com.google.android.gms.ads.internal.client.zzej;

public final class InitStatusListener {

    private final zzej manager;

    public InitStatusListener(zzej manager) {
        this.manager = manager;
    }

    /** Initialisation completed: the manager tells its waiting listeners. */
    public void a() {
        manager.onStatus();
    }
}
