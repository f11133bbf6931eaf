/* Stand-in for Google Sign-In: GoogleSignInClient, which makes the sign-in intent. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.zbm;

public final class GoogleSignInClient {

    /** The app context. */
    public final Context a;
    /** The options the client was made with. */
    public final GoogleSignInOptions d;

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        if (context == null || options == null) {
            throw new NullPointerException("Context and options must not be null");
        }
        this.a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.d = options;
    }

    /**
     * Which sign-in implementation serves this device: 4 is the direct sign-in intent, the one the
     * stand-in serves.
     */
    public int d() {
        return 4;
    }

    public Intent getSignInIntent() {
        return zbm.a(a, d);
    }
}
