/* Stand-in for Google Play services' TelemetryLoggingOptions: the options of the telemetry logging API. */
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Api;

public final class TelemetryLoggingOptions implements Api.ApiOptions {
}
