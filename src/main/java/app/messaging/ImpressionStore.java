package app.messaging;

import app.rx.Deferred;

/**
 * Keeps the recorded impressions; MultiCallback2 kind 0 resets the cache to empty on a read error.
 */
public final class ImpressionStore {
    public Deferred<ImpressionList> cachedImpressions;
}
