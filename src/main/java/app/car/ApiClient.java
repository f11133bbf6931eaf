/*
 * Client for the app's backend. Each request is serialized to JSON and passed to postRequest,
 * which runs a PostJsonTask on a new thread, so results arrive asynchronously through callbacks.
 * fetchAppItem wraps its callback in a listener that caches the raw reply in PreferenceStore under
 * "appItem" and parses it into an AppItem before reporting success.
 */
package app.car;

import android.content.Context;
import android.text.TextUtils;

import callbacks.AppItemCallback;
import callbacks.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class ApiClient {

    public static ApiClient instance;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Returns at once. Each call gets a fresh StringBuilder, so concurrent requests never share a
     * response buffer.
     */
    public void postRequest(String body, String path, ResponseCallback callback) {
        StringBuilder response = new StringBuilder();
        Runnable postTask = new PostJsonTask(this, path, body, response, callback);

        //Start the thread
        new Thread(postTask).start();
    }


    public void fetchAppItem(Context context, String packageName, AppItemCallback callback) {
        JsonObject jsonRequest = new JsonObject();
        // A null package name is sent as a JSON null value instead of leaving the key out.
        jsonRequest.add("appPackageName", packageName == null ? JsonNull.INSTANCE : new JsonPrimitive(packageName));

        String requestBody = new GsonBuilder().serializeNulls().create().toJson(jsonRequest);
        postRequest(requestBody, "getAppItem", new AppItemResponseListener(context, callback));
    }

    private final class AppItemResponseListener implements ResponseCallback {

        private final Context context;
        private final AppItemCallback callback;

        public AppItemResponseListener(Context context, AppItemCallback callback) {

            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onResponse(String response, Exception error) {
            // An exception, or a null or empty body, counts as failure, so the "timeout" and
            // "error" strings, which always come with an exception, never reach parsing.
            if (error == null && !TextUtils.isEmpty(response)) {
                // The raw reply is stored before parsing, so it is cached even if deserialization
                // then fails.
                PreferenceStore.putString(context, "appItem", response);

                Gson mapper = new Gson();
                AppItem appItem = mapper.fromJson(response,
                        AppItem.class);

                callback.onSuccess(appItem);

            } else {
                callback.onFailure();

            }

        }
    }

    public void verifyProUser(Context context, ResponseCallback callback) {
        JsonObject request = new JsonObject();

        PreferenceStore.init(context);
        String proUserId = context.getSharedPreferences("proUserId", Context.MODE_PRIVATE).getString("proUserId", null);
        String proUserToken = context.getSharedPreferences("proUserToken", Context.MODE_PRIVATE).getString("proUserToken", null);
        String userEmail = context.getSharedPreferences("userEmail", Context.MODE_PRIVATE).getString("userEmail", null);
        request.addProperty("proUserId", proUserId);
        request.addProperty("proUserToken", proUserToken);
        request.addProperty("userEmail", userEmail);

        String requestBody = new GsonBuilder().serializeNulls().create().toJson(request);
        postRequest(requestBody, "verifyProUser", callback);
    }
}
