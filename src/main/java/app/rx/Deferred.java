package app.rx;

/**
 * A value that arrives later, or not at all.
 */
public interface Deferred<T> {
}
