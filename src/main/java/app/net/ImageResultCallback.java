package app.net;

/**
 * Receives the URL of a generated image. A null or "error" URL, or a non-null exception, is a failure.
 */
public interface ImageResultCallback {
    void onImageResult(String imageUrl, Exception exception);
}
