/*
 * Completable that runs side-effect callbacks around a source's lifecycle. onError and onComplete
 * are supplied by the caller; onSubscribe, onTerminate, onAfterTerminate and onDispose all take
 * library defaults in the constructor. The inner observer sits between source and downstream and
 * passes itself down as the disposable. It uses upstream == DISPOSED to mark a subscription that
 * the onSubscribe callback rejected.
 */
package rx.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;

public final class DoOnLifecycle extends Completable {
    public final CompletableSource source;

    public final Consumer<? super Disposable> onSubscribe;

    public final Consumer<? super Throwable> onError;

    public final Action onComplete;

    public final Action onTerminate;

    public final Action onAfterTerminate;

    public final Action onDispose;

    public DoOnLifecycle(CompletableSource source, Consumer<? super Throwable> onError, Action onComplete) {
        this.source = source;
        this.onSubscribe = Functions.emptyConsumer();
        this.onError = onError;
        this.onComplete = onComplete;
        this.onTerminate = Functions.EMPTY_ACTION;
        this.onAfterTerminate = this.onTerminate;
        this.onDispose = this.onAfterTerminate;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        source.subscribe(new DoOnLifecycleObserver(observer));
    }

    public final class DoOnLifecycleObserver
            implements CompletableObserver, Disposable {
        public final CompletableObserver downstream;
        public Disposable upstream;

        public DoOnLifecycleObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            try {
                DoOnLifecycle.this.onSubscribe.accept(d);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                d.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                CompletableObserver observer = downstream;
                observer.onSubscribe(EmptyDisposable.INSTANCE);

                observer.onError(ex);
                return;
            }

            // d is stored and downstream gets this observer instead, so disposal from downstream
            // runs onDispose before reaching the source.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            // A subscription rejected in onSubscribe has already sent an error downstream, so a
            // later completion is ignored.
            if (upstream == DisposableHelper.DISPOSED) {
                return;
            }
            try {
                DoOnLifecycle.this.onComplete.run();
                // A throw from onComplete or onTerminate turns the completion into an error, and
                // onAfterTerminate is then skipped.
                DoOnLifecycle.this.onTerminate.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            // onAfterTerminate runs only after downstream has been told. Its failure can no longer
            // reach downstream, so it goes to RxJavaPlugins.
            downstream.onComplete();

            try {
                DoOnLifecycle.this.onAfterTerminate.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (upstream == DisposableHelper.DISPOSED) {
                // An error after a rejected subscription cannot be delivered downstream, so it
                // goes to the global RxJavaPlugins.onError.
                RxJavaPlugins.onError(e);
                return;
            }
            try {
                DoOnLifecycle.this.onError.accept(e);
                DoOnLifecycle.this.onTerminate.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A callback failure is combined with the source error, original first, and the
                // result is still delivered as an error.
                e = new CompositeException(e, ex);
            }

            downstream.onError(e);

            try {
                DoOnLifecycle.this.onAfterTerminate.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void dispose() {
            try {
                DoOnLifecycle.this.onDispose.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }

            // onDispose runs before the source is disposed, and a failure in it never stops that
            // disposal.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
