package callbacks;

/**
 * The answer of one backend request (PostJsonTask). On failure the body is "timeout" or "error" and
 * the exception is set; on success the exception is null.
 */
public interface ResponseCallback {
    void onResponse(String response, Exception error);
}
