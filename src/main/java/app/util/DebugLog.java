package app.util;

import android.util.Log;

/**
 * Debug lines of the in-app messaging branches.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void debug(String message) {
        Log.d("FIAM.Headless", message);
    }
}
