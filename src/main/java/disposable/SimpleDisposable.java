/*
 * Disposable that only records that it was disposed. Operators that run their work on the
 * subscribing thread hand one to the observer and check it before signalling.
 */
package disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SimpleDisposable implements Disposable {
    private final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public void dispose() {
        disposed.set(true);
    }

    /** True once dispose has been called, from any thread. */
    public boolean isDisposed() {
        return disposed.get();
    }
}
