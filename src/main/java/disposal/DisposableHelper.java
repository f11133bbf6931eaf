/*
 * Helpers for a Disposable kept in a field or an AtomicReference. DISPOSED is the marker a field
 * holds once disposed: anything replaced into it afterwards is disposed at once.
 */
package disposal;

import java.util.concurrent.atomic.AtomicReference;

import disposable.Disposable;
import plugins.ErrorHooks;

public enum DisposableHelper implements Disposable {
    DISPOSED;

    /** The marker itself has nothing to cancel. */
    @Override
    public void dispose() {
    }

    /** True when d is the DISPOSED marker. */
    public static boolean isDisposed(Disposable d) {
        return d == DISPOSED;
    }

    /**
     * Puts d into the field and disposes the one it held before. If the field is already DISPOSED,
     * d is disposed instead and false is returned.
     */
    public static boolean replace(AtomicReference<Disposable> field, Disposable d) {
        for (;;) {
            Disposable current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
    }

    /**
     * Marks the field DISPOSED and disposes what it held; true if this call did it.
     */
    public static boolean dispose(AtomicReference<Disposable> field) {
        Disposable current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Checks that an observer gets one upstream only: next must be non-null and current still
     * unset. A second upstream is disposed and the broken contract goes to ErrorHooks.
     */
    public static boolean validate(Disposable current, Disposable next) {
        if (next == null) {
            ErrorHooks.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.dispose();
            ErrorHooks.onError(new IllegalStateException("Disposable already set!"));
            return false;
        }
        return true;
    }
}
