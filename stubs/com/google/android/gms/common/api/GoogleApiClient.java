/* Stand-in for Google Play services' GoogleApiClient: only its connection listener types. */
package com.google.android.gms.common.api;

public final class GoogleApiClient {
    private GoogleApiClient() {
    }

    /** Told about the connection (the stand-in clients never connect). */
    public interface ConnectionCallbacks extends com.google.android.gms.common.api.internal.ConnectionCallbacks {
    }

    /** Told when a connection fails (the stand-in clients never connect). */
    public interface OnConnectionFailedListener
            extends com.google.android.gms.common.api.internal.OnConnectionFailedListener {
    }
}
