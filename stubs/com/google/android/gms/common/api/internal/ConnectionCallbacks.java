/* Stand-in for Google Play services' internal ConnectionCallbacks (the stand-in clients never connect, so
   none of its methods is called). */
package com.google.android.gms.common.api.internal;

public interface ConnectionCallbacks {
}
