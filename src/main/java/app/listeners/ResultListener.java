package app.listeners;

/**
 * Takes a value and returns a result.
 */
public interface ResultListener {
    Object invoke(Object value);
}
