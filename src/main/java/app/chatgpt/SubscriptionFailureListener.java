package app.chatgpt;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs the error when writing a purchase document fails.
 */
public final class SubscriptionFailureListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception e) {
        Log.e("FirestoreManager", "Error updating document", e);
    }
}
