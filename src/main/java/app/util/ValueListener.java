package app.util;

/**
 * Receives one value.
 */
public interface ValueListener {
    void onValue(Object value);
}
