/*
 * Logs a debug line after a prompt document is written; the result itself is ignored.
 */
package app.chatgpt;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

public final class PromptSavedListener implements OnSuccessListener {

    @Override
    public final void onSuccess(Object result) {
        Log.d("FirestoreManager", "DocumentSnapshot successfully written!");
    }
}
