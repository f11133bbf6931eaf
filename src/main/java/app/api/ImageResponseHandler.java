package app.api;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.net.ImageResultCallback;
import callbacks.ResponseCallback;

/**
 * Reads the backend's answer to cargpt/generateImage, {"url": "..."}, and hands the image URL to the
 * callback. Failures reach the callback as "error" or "timeout" with their exception.
 */
public final class ImageResponseHandler implements ResponseCallback {
    public final ImageResultCallback callback;
    public final Context context;

    public ImageResponseHandler(ImageResultCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onResponse(String response, Exception error) {
        if (error != null) {
            callback.onImageResult(response, error);
            return;
        }
        try {
            JsonObject answer = JsonParser.parseString(response).getAsJsonObject();
            JsonElement url = answer.get("url");
            if (url == null || url.isJsonNull()) {
                throw new IllegalStateException("No image URL in the answer: " + response);
            }
            callback.onImageResult(url.getAsString(), null);
        } catch (RuntimeException e) {
            callback.onImageResult("error", e);
        }
    }
}
