package app.api;

/**
 * Receives the reply of a prompt. A non-null exception means the text is the failure kind.
 */
public interface ResultListener {
    void onResult(String result, Exception exception);
}
