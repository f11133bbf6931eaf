/*
 * Client builder for a Play services Api whose options are TelemetryLoggingOptions. buildClient
 * casts the options and passes them, along with the context, looper, settings and both callbacks,
 * to a new zap client.
 */
package app.playservices;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.zap;

public final class TelemetryClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper,
                       ClientSettings settings, Object options,
                       ConnectionCallbacks connectionCallbacks,
                       OnConnectionFailedListener onConnectionFailedListener) {
        // Options of any other type make this cast throw ClassCastException; a null passes the
        // cast and reaches the client unchanged.
        TelemetryLoggingOptions telemetryLoggingOptions =
            (TelemetryLoggingOptions) options;
        return new zap(context, looper, settings,
                       telemetryLoggingOptions, connectionCallbacks,
                       onConnectionFailedListener);
    }
}
