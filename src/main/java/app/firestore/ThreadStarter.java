package app.firestore;

/**
 * Holds a thread that DeferredTaskRunnable kind 2 starts.
 */
public final class ThreadStarter {
    public final Thread thread;

    public ThreadStarter(Thread thread) {
        this.thread = thread;
    }
}
