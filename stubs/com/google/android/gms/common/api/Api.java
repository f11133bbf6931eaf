/* Stand-in for Google Play services' Api: its client, client builder and options types. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class Api {
    private Api() {
    }

    /** A client of a service API. */
    public interface Client {
    }

    /** Options an API is registered with. */
    public interface ApiOptions {
        /** The options of an API that takes none. */
        final class NoOptions implements ApiOptions {
        }
    }

    /**
     * Builds an API's client. A builder overrides one of the two buildClient forms: the GoogleApiClient form
     * hands on to the other, which fails unless overridden, as in the library.
     */
    public abstract static class AbstractClientBuilder {
        public Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options,
                                  GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                  GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
            return buildClient(context, looper, clientSettings, options, (ConnectionCallbacks) connectionCallbacks,
                    (OnConnectionFailedListener) onConnectionFailedListener);
        }

        public Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options,
                                  ConnectionCallbacks connectionCallbacks,
                                  OnConnectionFailedListener onConnectionFailedListener) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }
}
