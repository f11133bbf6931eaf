package app.pro;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.car.ApiClient;
import app.chatgpt.AppPrefs;
import callbacks.ResponseCallback;

/**
 * Asks the backend's verifyProUser (through ApiClient) whether this app and its user are verified.
 * The answer is {"verified": bool, "isProUser": bool}. "isAppVerified" and "isProUser" are stored
 * only on a yes; callbacks run on the main thread.
 */
public final class ProManager {
    public static ProManager instance;

    public static ProManager getInstance() {
        if (instance == null) {
            instance = new ProManager();
        }
        return instance;
    }

    /**
     * Verifies the app (the first check, while "isAppVerified" is unset). Reports pro status, a yes
     * only for a verified app of a pro user.
     */
    public final void verifyApp(Context context, ProCallback callback) {
        ask(context, callback);
    }

    /**
     * Asks again for the pro status of an app that is verified but not yet pro.
     */
    public final void checkProUser(Context context, ProCallback callback) {
        ask(context, callback);
    }

    private void ask(Context context, ProCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        ApiClient.getInstance().verifyProUser(context, new ResponseCallback() {
            @Override
            public void onResponse(String response, Exception error) {
                // A failed request and an unreadable answer both report the error on the main thread.
                Runnable reportError = new Runnable() {
                    @Override
                    public void run() {
                        callback.onProError();
                    }
                };
                if (error != null) {
                    Log.w("ProManager", "verifyProUser failed: " + response, error);
                    mainHandler.post(reportError);
                    return;
                }
                boolean verified;
                boolean proUser;
                try {
                    JsonObject answer = JsonParser.parseString(response).getAsJsonObject();
                    verified = isTrue(answer.get("verified"));
                    proUser = isTrue(answer.get("isProUser"));
                } catch (RuntimeException e) {
                    Log.w("ProManager", "Unreadable verifyProUser answer: " + response, e);
                    mainHandler.post(reportError);
                    return;
                }
                if (verified) {
                    AppPrefs.saveBoolean(context, "isAppVerified", true);
                }
                if (verified && proUser) {
                    AppPrefs.saveBoolean(context, "isProUser", true);
                }
                boolean status = verified && proUser;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProStatus(status);
                    }
                });
            }
        });
    }

    private static boolean isTrue(JsonElement element) {
        return element != null && element.isJsonPrimitive() && element.getAsBoolean();
    }
}
