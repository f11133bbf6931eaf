/*
 * Holds one disposable at a time. replace swaps in the next one and disposes the previous one;
 * once this is disposed, the current one is disposed and any later one is disposed on arrival.
 */
package disposal;

import java.util.concurrent.atomic.AtomicReference;

import disposable.Disposable;

public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {

    public SequentialDisposable() {
    }

    /** Swaps in next and disposes the one held before; false (and next disposed) once disposed. */
    public boolean replace(Disposable next) {
        return DisposableHelper.replace(this, next);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
