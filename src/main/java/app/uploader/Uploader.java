package app.uploader;

import app.storage.EventStore;

/**
 * Sends stored events; reads them from its event store.
 */
public final class Uploader {
    public final EventStore eventStore;

    public Uploader(EventStore eventStore) {
        this.eventStore = eventStore;
    }
}
