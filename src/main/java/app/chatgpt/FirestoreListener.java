package app.chatgpt;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/** Logs that a Firestore write (the GptUsers activity update) went through. */
public final class FirestoreListener implements OnSuccessListener<Object> {
    @Override
    public void onSuccess(Object result) {
        Log.d("FirestoreListener", "GptUsers document updated");
    }
}
