/*
 * Client builder for a Play services Api with no options: buildClient creates a zah client from
 * the given context, looper, settings and connection callbacks.
 */
package app.playservices;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.service.zah;

public final class ServiceClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper,
                   ClientSettings clientSettings, Object options,
                   GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                   GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // Options of any type other than NoOptions make this cast throw ClassCastException; a null
        // passes the cast.
        Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) options;
        return new zah(context, looper, clientSettings,
                       connectionCallbacks, onConnectionFailedListener);
    }
}
