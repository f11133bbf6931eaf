package app.core;

/** State shared with the store app hand-off. */
public final class StoreState {
    /** Set once the store app has been opened on its pro page. */
    public static boolean proRequested;

    private StoreState() {
    }
}
