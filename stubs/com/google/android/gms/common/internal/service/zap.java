/* Stand-in for Google Play services' telemetry logging client (shrunk name zap): holds what it is built with. */
package com.google.android.gms.common.internal.service;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

/**
 * Only stores its constructor arguments; the library's telemetry client is a GmsClient that
 * connects to the logging service, and this cannot connect.
 */
public final class zap implements Api.Client {
    public final Context context;
    public final Looper looper;
    public final ClientSettings clientSettings;
    public final TelemetryLoggingOptions telemetryLoggingOptions;
    public final ConnectionCallbacks connectionCallbacks;
    public final OnConnectionFailedListener onConnectionFailedListener;

    public zap(Context context, Looper looper, ClientSettings clientSettings,
               TelemetryLoggingOptions telemetryLoggingOptions,
               ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        this.context = context;
        this.looper = looper;
        this.clientSettings = clientSettings;
        this.telemetryLoggingOptions = telemetryLoggingOptions;
        this.connectionCallbacks = connectionCallbacks;
        this.onConnectionFailedListener = onConnectionFailedListener;
    }
}
