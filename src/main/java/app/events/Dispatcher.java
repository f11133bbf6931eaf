package app.events;

/**
 * Passes events to handlers.
 */
public final class Dispatcher {
    private Dispatcher() {
    }

    /** Receives events. */
    public interface Handler {
        void handle(Event event);
    }
}
