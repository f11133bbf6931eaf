package app.sync;

/**
 * Keeps a registration fresh; refresh(force) records when it was last asked to.
 */
public final class Registrar {
    private long lastRefresh;
    private boolean lastForced;

    public synchronized void refresh(boolean force) {
        lastRefresh = System.currentTimeMillis();
        lastForced = force;
    }
}
