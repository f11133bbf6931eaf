package app.messaging;

import io.reactivex.Maybe;

/**
 * Keeps the recorded impressions; PanelMultiCallback kind 0 resets the cache to empty on a read error.
 */
public final class ImpressionStore {
    public Maybe<ImpressionList> cachedImpressions;
}
