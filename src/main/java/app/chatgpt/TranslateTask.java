package app.chatgpt;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.car.ApiClient;
import app.car.PostJsonTask;
import callbacks.ResponseCallback;

/**
 * Translates one text through the backend's translate endpoint: POST {@code translate} with
 * {"text", "from", "to"}, answer {"translation"}. The request runs on its own thread; the callback
 * hears the result on the main thread.
 */
public final class TranslateTask {
    public static final String PATH = "translate";

    public Callback callback;

    /** Receives the translation (main thread). */
    public interface Callback {
        void onTranslated(String translation);

        /** The request failed or the answer held no translation; nothing is delivered. */
        default void onFailure(Exception error) {
            Log.e("TranslateTask", "translation failed", error);
        }
    }

    /** Starts the translation of params {text, from, to}. */
    public void execute(String[] params) {
        JsonObject body = new JsonObject();
        body.addProperty("text", params[0]);
        body.addProperty("from", params[1]);
        body.addProperty("to", params[2]);
        final String json = body.toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                new PostJsonTask(ApiClient.getInstance(), PATH, json, new StringBuilder(), new ResponseCallback() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        TranslateTask.this.onResponse(response, error);
                    }
                }).run();
            }
        }, "TranslateTask").start();
    }

    private void onResponse(String response, Exception error) {
        String translation = null;
        Exception failure = error;
        if (failure == null) {
            try {
                JsonElement value = JsonParser.parseString(response).getAsJsonObject().get("translation");
                if (value != null && !value.isJsonNull()) {
                    translation = value.getAsString();
                } else {
                    failure = new IllegalStateException("no translation in " + response);
                }
            } catch (RuntimeException e) {
                failure = e;
            }
        }
        final String result = translation;
        final Exception problem = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Callback callback = TranslateTask.this.callback;
                if (callback == null) {
                    return;
                }
                if (problem != null) {
                    callback.onFailure(problem);
                } else {
                    callback.onTranslated(result);
                }
            }
        });
    }
}
