/* Stand-in for Google Sign-In: GoogleSignIn, the client factory and the reader of sign-in results. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.zbm;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /**
     * The account in a sign-in result. The stand-in's sign-in intent carries the account, so the
     * intent itself, handed back as the result data, signs in; null data (a cancelled sign-in) or
     * data without an account fails the task.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        String email = data == null ? null : data.getStringExtra(zbm.EXTRA_EMAIL);
        if (email == null || email.isEmpty()) {
            source.setException(new IllegalStateException("12501: sign-in cancelled"));
        } else {
            source.setResult(new GoogleSignInAccount(email, data.getStringExtra(zbm.EXTRA_ID_TOKEN)));
        }
        return source.getTask();
    }
}
