/*
 * Several errors reported as one. getExceptions keeps them in the order given (the operators put
 * the error they consider primary first); each is also attached as suppressed so stack traces
 * show all of them. A null entry is kept as a NullPointerException in its place.
 */
package errors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CompositeException extends RuntimeException {
    private final List<Throwable> exceptions;

    public CompositeException(Throwable... errors) {
        super(errors.length + " exceptions occurred. ");
        List<Throwable> list = new ArrayList<>();
        for (Throwable t : errors) {
            list.add(t != null ? t : new NullPointerException("Throwable was null!"));
        }
        if (list.isEmpty()) {
            throw new IllegalArgumentException("errors is empty");
        }
        this.exceptions = Collections.unmodifiableList(list);
        for (Throwable t : list) {
            addSuppressed(t);
        }
    }

    /** The errors in the order they were given. */
    public List<Throwable> getExceptions() {
        return exceptions;
    }
}
