package app.car;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.chatgpt.AppPrefs;

/**
 * The backend client's view of the app preferences (AppPrefs: each key in the file of the same name).
 */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    public static void putString(Context context, String key, String value) {
        AppPrefs.putString(context, key, value);
    }

    /**
     * Fills "userEmail" with the signed-in user's email, so requests that read it carry the
     * current account. Nothing changes while nobody is signed in.
     */
    public static void init(Context context) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null && user.getEmail() != null) {
            AppPrefs.putString(context, "userEmail", user.getEmail());
        }
    }
}
