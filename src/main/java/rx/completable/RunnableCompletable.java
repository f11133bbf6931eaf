/*
 * Completable that runs an Action on the subscribing thread, then signals completion or the thrown
 * error, unless the observer has disposed by then.
 */
package rx.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;

public final class RunnableCompletable extends Completable {
    public final Action action;

    public RunnableCompletable(Action action) {
        this.action = action;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);

        try {
            action.run();
        } catch (Throwable e) {
            // throwIfFatal may rethrow. Any other error reaches the observer only if it has not
            // disposed; otherwise the error is dropped.
            Exceptions.throwIfFatal(e);

            if (!d.isDisposed()) {

                observer.onError(e);
            }
            return;
        }

        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
