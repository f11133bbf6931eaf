package app.pro;

/**
 * The answer of a pro check: onProStatus carries the backend's yes or no, onProError a request that
 * got no answer (timeout or error).
 */
public interface ProCallback {
    void onProStatus(boolean status);

    void onProError();
}
