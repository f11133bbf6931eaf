/*
 * Completable that runs an Action on the subscribing thread, then signals completion or the thrown
 * error, unless the observer has disposed by then.
 */
package rx.completable;

import androidx.activity.k_2;

import disposable.Disposable;
import disposable.SimpleDisposable;
import functions.Action;
import reactive.Completable;
import reactive.CompletableObserver;
import util.FatalErrors;

public final class RunnableCompletable extends Completable {
    public final Action action;

    public RunnableCompletable(Action action) {
        this.action = action;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        Disposable d = k_2.b();
        observer.onSubscribe(d);

        try {
            action.run();
        } catch (Throwable e) {
            // throwIfFatal may rethrow. Any other error reaches the observer only if it has not
            // disposed; otherwise the error is dropped.
            FatalErrors.throwIfFatal(e);

            if (!((SimpleDisposable) d).isDisposed()) {

                observer.onError(e);
            }
            return;
        }

        if (!((SimpleDisposable) d).isDisposed()) {
            observer.onComplete();
        }
    }
}
