/*
 * Completable that asks errorMapper, fixed to one that always gives EmptyCompletable.INSTANCE, for
 * a fallback source when the source fails, and continues with that fallback. Downstream gets one SequentialDisposable at
 * subscription. It holds the source's disposable first and then the fallback's, so disposing
 * downstream cancels whichever one is running.
 */
package rx.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.internal.functions.Functions;

public final class ResumeNextCompletable extends Completable {
    public final CompletableSource source;
    public final Function<? super Throwable, ? extends CompletableSource> errorMapper;

    public ResumeNextCompletable(CompletableSource source) {
        this.source = source;
        this.errorMapper = Functions.justFunction(EmptyCompletable.INSTANCE);
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        SequentialDisposable arbiter = new SequentialDisposable();
        observer.onSubscribe(arbiter);

        source.subscribe(new ResumeNextObserver(observer, arbiter));
    }

    public final class ResumeNextObserver implements CompletableObserver {
        public final CompletableObserver downstream;
        public final SequentialDisposable arbiter;

        public ResumeNextObserver(CompletableObserver downstream, SequentialDisposable arbiter) {
            this.downstream = downstream;
            this.arbiter = arbiter;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            arbiter.replace(d);
        }

        @Override
        public final void onComplete() {
            // Completion of the source passes straight through without consulting the mapper.
            downstream.onComplete();
        }

        @Override
        public final void onError(Throwable e) {
            CompletableSource source;

            try {
                source = errorMapper.apply(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);

                // The mapper's own failure comes first in the CompositeException, followed by the
                // original error.
                CompositeException ce = new CompositeException(ex, e);

                downstream.onError(ce);
                return;
            }

            // A null fallback is reported as a NullPointerException whose cause is the original
            // error.
            if (source == null) {
                NullPointerException npe = new NullPointerException("The CompletableConsumable returned is null");
                npe.initCause(e);

                downstream.onError(npe);
                return;
            }

            // The fallback's terminal events pass straight through, and an error from it is not
            // mapped again, so resumption happens at most once.
            source.subscribe(new ResumeNextInnerObserver());
        }

        public final class ResumeNextInnerObserver implements CompletableObserver {

            @Override
            public void onSubscribe(Disposable d) {
                // Moving the arbiter to the fallback's disposable keeps downstream disposal
                // working after the switch.
                arbiter.replace(d);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);

            }


        }
    }
}
