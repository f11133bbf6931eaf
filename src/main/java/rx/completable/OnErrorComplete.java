/*
 * Completable that passes the source's events through but may turn an error into completion. A
 * predicate decides, and the only constructor fixes it to Functions.alwaysTrue().
 */
package rx.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;

public final class OnErrorComplete extends Completable {
    public final CompletableSource source;
    public final Predicate<? super Throwable> predicate;

    public OnErrorComplete(CompletableSource source) {
        this.source = source;
        this.predicate = Functions.alwaysTrue();
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {

        source.subscribe(new OnErrorCompleteObserver(observer));
    }

    public final class OnErrorCompleteObserver implements CompletableObserver {

        public final CompletableObserver downstream;

        public OnErrorCompleteObserver(CompletableObserver observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The upstream disposable is passed down unwrapped, so downstream disposal reaches the
            // source directly.
            downstream.onSubscribe(d);

        }


        @Override
        public void onComplete() {
            downstream.onComplete();

        }

        @Override
        public void onError(Throwable error) {
            boolean matches;

            try {
                // If the predicate itself throws, downstream gets a CompositeException holding
                // both the original error and the predicate's error.
                matches = predicate.test(error);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(new CompositeException(error, e));
                return;
            }

            // True swallows the error and completes; false re-emits the original error unchanged.
            if (matches) {
                downstream.onComplete();
            } else {
                downstream.onError(error);
            }
        }
    }
}
