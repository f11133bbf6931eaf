/*
 * A resource or subscription that can be cancelled. Whether it has been is asked of the concrete
 * types (SimpleDisposable, SequentialDisposable, DisposableHelper.isDisposed).
 */
package disposable;

public interface Disposable {

    /** Cancels the resource; calling it again does nothing more. */
    void dispose();
}
