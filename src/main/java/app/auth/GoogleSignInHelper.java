package app.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Holds the Google sign-in client. The login screen calls init before its sign-in button
 * (SignInClickListener kind 2) reads signInClient.
 */
public final class GoogleSignInHelper {
    public static GoogleSignInHelper instance;
    public GoogleSignInClient signInClient;

    public static GoogleSignInHelper getInstance() {
        if (instance == null) {
            instance = new GoogleSignInHelper();
        }
        return instance;
    }

    /**
     * Builds the client once: the default sign-in, asking for the account's email.
     */
    public final void init(Context context) {
        if (signInClient == null) {
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            signInClient = GoogleSignIn.getClient(context, options);
        }
    }
}
