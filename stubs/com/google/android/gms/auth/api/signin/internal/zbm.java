/* Stand-in for Google Sign-In internals: zbm, which builds the sign-in intent. */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * The intent carries the account the stand-in signs in: its email comes from the system property
 * {@code cargpt.signin.email} (default driver@example.com). Handed back as the activity result
 * data, GoogleSignIn.getSignedInAccountFromIntent reads the account from it.
 */
public final class zbm {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_EMAIL = "signInAccountEmail";
    public static final String EXTRA_ID_TOKEN = "signInAccountIdToken";

    /** The sign-in logger. */
    public static final class SignInLog {
        public void a(String message) {
            Log.d("GoogleSignIn", message);
        }
    }

    public static final SignInLog a = new SignInLog();

    private zbm() {
    }

    public static Intent a(Context context, GoogleSignInOptions options) {
        String email = System.getProperty("cargpt.signin.email", "driver@example.com");
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra(EXTRA_EMAIL, email);
        if (options.serverClientId != null) {
            // An id token is only issued when the options ask for one.
            intent.putExtra(EXTRA_ID_TOKEN, "stand-in-token." + Integer.toHexString((email + options.serverClientId).hashCode()));
        }
        return intent;
    }
}
