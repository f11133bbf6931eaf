/*
 * After a successful user write, sets isUserSaved to true in the preferences reached through the
 * stored context.
 */
package app.chatgpt;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

public final class UserSavedListener implements OnSuccessListener {

    /**
     * Held until the asynchronous write completes, so the object passed in stays reachable for
     * that long.
     */
    public final Context context;

    public UserSavedListener(final Context context) {
        this.context = context;
    }

    @Override
    public final void onSuccess(Object result) {
        AppPrefs.putBoolean(context, "isUserSaved", true);
    }
}
