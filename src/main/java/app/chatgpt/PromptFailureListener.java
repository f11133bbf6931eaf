/*
 * Logs the error when writing a prompt document fails; the write is not retried.
 */
package app.chatgpt;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class PromptFailureListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception e) {
        Log.e("FirestoreManager", "Error writing document", e);
    }
}
