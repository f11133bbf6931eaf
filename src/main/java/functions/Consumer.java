/*
 * Takes a value for a side effect; may throw, and callers route the failure.
 */
package functions;

public interface Consumer<T> {
    void accept(T t) throws Throwable;
}
