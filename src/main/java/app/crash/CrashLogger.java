package app.crash;

import android.util.Log;

/**
 * Crash-report logger that a merged library branch writes to; lines go to the log under the
 * FirebaseCrashlytics tag.
 */
public final class CrashLogger {
    public static final CrashLogger instance = new CrashLogger();

    private static final String TAG = "FirebaseCrashlytics";

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
