package app.pro;

import android.content.Context;
import android.util.Log;

import app.chatgpt.AppPrefs;

/**
 * Re-verification of an app that was verified before (ChatView.setup). The manager stores a yes;
 * a no takes the cached pro status away from the next start on, and a failed request leaves the
 * cached answers as they are, so only the log tells.
 */
public final class VerificationCallback implements ProCallback {
    public final ProManager verifier;
    public final Context context;

    public VerificationCallback(ProManager verifier, Context context) {
        this.verifier = verifier;
        this.context = context;
    }

    @Override
    public final void onProStatus(boolean status) {
        Log.i("VerificationCallback", "Re-verification of " + context.getPackageName() + ": pro " + status);
        if (!status) {
            AppPrefs.saveBoolean(context, "isProUser", false);
        }
    }

    @Override
    public final void onProError() {
        Log.w("VerificationCallback", "Re-verification of " + context.getPackageName() + " got no answer");
    }
}
