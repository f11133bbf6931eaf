package app.api;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import callbacks.ResponseCallback;

/**
 * Reads the backend's answer to cargpt/sendPrompt, {"reply": "..."}, and hands the reply to the
 * listener. Failures ("timeout", "error", or an answer without a reply) reach the listener with
 * their exception. Runs on the request's thread.
 */
public final class PromptCallback implements ResponseCallback {
    public final ResultListener listener;
    public final Context context;

    public PromptCallback(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onResponse(String response, Exception error) {
        if (error != null) {
            listener.onResult(response, error);
            return;
        }
        try {
            JsonObject answer = JsonParser.parseString(response).getAsJsonObject();
            JsonElement reply = answer.get("reply");
            if (reply == null || reply.isJsonNull()) {
                throw new IllegalStateException("No reply in the answer: " + response);
            }
            listener.onResult(reply.getAsString(), null);
        } catch (RuntimeException e) {
            listener.onResult("error", e);
        }
    }
}
