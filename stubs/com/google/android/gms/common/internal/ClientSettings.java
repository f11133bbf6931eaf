/* Stand-in for Google Play services' ClientSettings: the settings a client is built with (none held here). */
package com.google.android.gms.common.internal;

public final class ClientSettings {
}
