/*
 * Maps a value to another; may throw, and callers route the failure.
 */
package functions;

public interface Function<T, R> {
    R apply(T t) throws Throwable;
}
