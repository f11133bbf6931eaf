/*
 * Writes app data to Cloud Firestore through a singleton created on first use. savePrompt adds a
 * new document for each prompt. saveUser writes one document per device, keyed by the device ID.
 * savePurchase parses purchase JSON with Gson and stores it under the same device ID in its own
 * collection. Each write is asynchronous and reports later to its listeners. The failure listeners
 * only log; on success the prompt and purchase listeners log, and the user listener sets
 * isUserSaved.
 */
package app.chatgpt;

import android.content.Context;
import android.os.Build;

import com.dralador.cargpt.model.Prompt;
import com.dralador.cargpt.model.Purchase;
import com.dralador.cargpt.model.User;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import java.util.Date;
import java.util.Locale;

/**
 * Used to manage the firestore operations for the assistant
 */
public final class FirestoreManager {

    public static FirestoreManager instance;

    /**
     * Creates the manager on the first call and returns that same object on later calls.
     */
    public static FirestoreManager getInstance() {
        if (instance == null) {
            instance = new FirestoreManager();
        }
        return instance;
    }

    public final void savePrompt(Context context, String text, String translatedText, String language) {
        try {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            Prompt prompt = new Prompt();
            prompt.deviceId = AppPrefs.getDeviceId(context);
            prompt.date = new Date();
            prompt.text = text;
            prompt.translatedText = translatedText;
            prompt.language = language;
            // add generates a fresh document ID, so saving the same prompt twice stores two
            // documents.
            db.collection("TalkGPTPrompts")
                    .add(prompt)
                    .addOnSuccessListener(new PromptSavedListener())
                    .addOnFailureListener(new PromptFailureListener());

        } catch (Exception e) {
            // Only exceptions thrown while building or sending the request land here; failures of
            // the write itself arrive later in PromptFailureListener.
            e.printStackTrace();
        }
    }

    public final void saveUser(final Context context) {
        try {
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            User user = new User();
            user.createDate = new java.util.Date();
            user.deviceId = AppPrefs.getDeviceId(context);
            user.language = Locale.getDefault().getLanguage();
            user.country_code = AppPrefs.getCountryCode(context);
            user.lastDateActive = new Date();
            user.app_version = "1.1";
            user.deviceType = Build.MODEL;
            // set on a document named by the device ID replaces that device's earlier record, so
            // repeated calls leave one user document per device.
            firestore.collection("GptUsers")
                    .document(user.deviceId)
                    .set(user)
                    .addOnSuccessListener(new UserSavedListener(context))
                    .addOnFailureListener(new UserSaveFailureListener());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void savePurchase(Context context, String json) {
        try {

            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            // Gson maps the JSON fields onto Purchase. Malformed JSON throws a
            // JsonSyntaxException, which the catch below prints.
            Purchase purchase = new Gson().fromJson(json, Purchase.class);
            // Keyed by device ID, so a later purchase from the same device overwrites the earlier
            // one.
            firestore.collection("GptSubs")
                    .document(
                            AppPrefs.getDeviceId(context))
                    .set(purchase)
                    .addOnSuccessListener(new SubscriptionSavedListener())
                    .addOnFailureListener(new SubscriptionFailureListener());


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
