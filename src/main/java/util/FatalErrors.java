/*
 * Errors that no operator may swallow or route to an observer: VM errors (out of memory, stack
 * overflow), thread death and linkage errors are rethrown at once.
 */
package util;

public final class FatalErrors {

    private FatalErrors() {
    }

    /** Rethrows t when it is fatal; otherwise returns so the caller can deliver it. */
    @SuppressWarnings("removal")
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
