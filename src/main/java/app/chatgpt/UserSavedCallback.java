package app.chatgpt;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Marks the user as saved once the write succeeds.
 */
public final class UserSavedCallback implements OnSuccessListener {

    public final Context context;

    public UserSavedCallback(final Context context) {
        this.context = context;
    }

    @Override
    public final void onSuccess(Object result) {
        // Does the same as UserSavedListener and sets the same isUserSaved key.
        AppPrefs.putBoolean(context, "isUserSaved", true);
    }
}
