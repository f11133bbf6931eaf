/*
 * Tests a value; may throw, and callers route the failure.
 */
package functions;

public interface Predicate<T> {
    boolean test(T t) throws Throwable;
}
