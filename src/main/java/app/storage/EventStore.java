package app.storage;

import java.util.ArrayList;

import app.delivery.Destination;

/**
 * The store of events waiting to be sent. Nothing is written to it in this app, so it holds none.
 */
public final class EventStore {
    /** Clean-up pass; nothing is kept, so there is nothing to clear. */
    public Object runMaintenance() {
        return null;
    }

    /** The events waiting for the destination: none. */
    public Object loadPending(Destination destination) {
        return new ArrayList<>();
    }
}
