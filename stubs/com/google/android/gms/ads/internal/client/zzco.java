/* Stand-in for Mobile Ads internals: zzco, the ads service; initialising reports at once. */
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

import adsinit.InitStatusListener;

import com.google.android.gms.internal.ads.zzbvn;

public final class zzco {

    private InitStatusListener statusListener;
    private zzbvn adapterCreator;
    private zzff requestConfiguration;

    /** addInitializationCompleteListener. */
    public void R3(InitStatusListener listener) throws RemoteException {
        this.statusListener = listener;
    }

    /** setAdapterCreator. */
    public void J4(zzbvn creator) throws RemoteException {
        this.adapterCreator = creator;
    }

    /** setRequestConfiguration. */
    public void X2(zzff parcel) throws RemoteException {
        this.requestConfiguration = parcel;
    }

    /** initialize: there are no adapters to start, so the status listener hears at once. */
    public void k() {
        if (statusListener != null) {
            statusListener.a();
        }
    }
}
