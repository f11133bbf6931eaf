/*
 * Logs when saving the user document fails. isUserSaved is left unchanged.
 */
package app.chatgpt;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class UserSaveFailureListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception e) {
        Log.e("FirestoreManager", "Error adding document", e);
    }
}
