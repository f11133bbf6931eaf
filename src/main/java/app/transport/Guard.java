package app.transport;

/**
 * Guards critical sections of the event transport.
 */
public final class Guard {
    private Guard() {
    }

    /** Work run inside the guard. */
    public interface Section {
        Object execute();
    }
}
