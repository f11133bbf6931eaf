package app.rx;

/**
 * The Deferred that never holds a value.
 */
public enum EmptyDeferred implements Deferred<Object> {
    INSTANCE
}
