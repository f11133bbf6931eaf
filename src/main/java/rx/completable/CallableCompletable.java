/*
 * Completable that calls a Callable on the subscribing thread, discards its return value, and
 * signals completion or the thrown error unless the observer has disposed meanwhile.
 */
package rx.completable;

import androidx.activity.k_2;

import java.util.concurrent.Callable;

import disposable.Disposable;
import disposable.SimpleDisposable;
import reactive.Completable;
import reactive.CompletableObserver;
import util.FatalErrors;

public final class CallableCompletable extends Completable {
    public final Callable<?> callable;

    public CallableCompletable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        Disposable d = k_2.b();
        observer.onSubscribe(d);

        try {
            callable.call();
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);

            if (!((SimpleDisposable) d).isDisposed()) {
                observer.onError(e);
            }
            return;
        }

        // The disposed check runs only after the call returns, so disposing during the call
        // suppresses the terminal signal but does not interrupt the call.
        if (!((SimpleDisposable) d).isDisposed()) {
            observer.onComplete();
        }
    }
}
