/*
 * A side effect with no argument; may throw, and callers route the failure.
 */
package functions;

public interface Action {
    void run() throws Throwable;
}
