/*
 * Completable that calls a Callable on the subscribing thread, discards its return value, and
 * signals completion or the thrown error unless the observer has disposed meanwhile.
 */
package rx.completable;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;

public final class CallableCompletable extends Completable {
    public final Callable<?> callable;

    public CallableCompletable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);

        try {
            callable.call();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);

            if (!d.isDisposed()) {
                observer.onError(e);
            }
            return;
        }

        // The disposed check runs only after the call returns, so disposing during the call
        // suppresses the terminal signal but does not interrupt the call.
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
