/*
 * Completable that subscribes to an array of sources one after another, completes downstream after
 * the last one and forwards any error. One subscriber observes every source and also runs the
 * drain loop. Its SequentialDisposable holds the current source's disposable, so disposing
 * downstream cancels whichever source is active.
 */
package rx.completable;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

public final class ConcatArray extends Completable {
    public final CompletableSource[] sources;

    public ConcatArray(CompletableSource[] sources) {
        this.sources = sources;
    }

    @Override
    public final void subscribeActual(CompletableObserver downstream) {
        ConcatArraySubscriber subscriber = new ConcatArraySubscriber(downstream, sources);
        downstream.onSubscribe(subscriber.disposables);
        subscriber.drain();
    }

    public static final class ConcatArraySubscriber
            extends AtomicInteger
            implements CompletableObserver {
        public final CompletableObserver downstream;
        public final CompletableSource[] sources;
        public final SequentialDisposable disposables;

        public int index;

        public ConcatArraySubscriber(CompletableObserver downstream, CompletableSource[] sources) {
            this.downstream = downstream;
            this.sources = sources;
            this.disposables = new SequentialDisposable();
        }

        @Override
        public final void onSubscribe(Disposable d) {
            DisposableHelper.replace(disposables, d);
        }

        @Override
        public final void onComplete() {
            drain();
        }

        @Override
        public final void onError(Throwable e) {
            downstream.onError(e);
        }

        public final void drain() {
            if (disposables.isDisposed()) {
                return;
            }

            // The AtomicInteger counts pending drain requests. Only the call that raises it from 0
            // runs the loop. A source that completes synchronously inside subscribe only
            // increments the count, so the loop moves to the next source without recursion.
            if (getAndIncrement() != 0) {
                return;
            }

            CompletableSource[] sources = this.sources;

            do {
                if (disposables.isDisposed()) {
                    return;
                }

                int idx = index++;

                // With an empty array, index 0 equals length, so downstream completes at once.
                if (idx == sources.length) {
                    downstream.onComplete();
                    return;
                }

                sources[idx].subscribe(this);

            } while (decrementAndGet() != 0);
        }
    }
}
