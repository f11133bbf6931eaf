/*
 * Completable that runs side-effect callbacks around a source's lifecycle. onError and onComplete
 * are supplied by the caller; onSubscribe, onTerminate, onAfterTerminate and onDispose all take
 * library defaults in the constructor. The inner observer sits between source and downstream and
 * passes itself down as the disposable. It uses upstream == DISPOSED to mark a subscription that
 * the onSubscribe callback rejected.
 */
package rx.completable;

import defaults.FunctionDefaults;
import disposable.Disposable;
import disposal.DisposableHelper;
import disposal.EmptyDisposable;
import errors.CompositeException;
import functions.Action;
import functions.Consumer;
import plugins.ErrorHooks;
import reactive.Completable;
import reactive.CompletableObserver;
import reactive.CompletableSource;
import util.FatalErrors;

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
        this.onSubscribe = FunctionDefaults.DEFAULT_CONSUMER;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onTerminate = FunctionDefaults.DEFAULT_ACTION;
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
                FatalErrors.throwIfFatal(ex);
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
                FatalErrors.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            // onAfterTerminate runs only after downstream has been told. Its failure can no longer
            // reach downstream, so it goes to ErrorHooks.
            downstream.onComplete();

            try {
                DoOnLifecycle.this.onAfterTerminate.run();
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                ErrorHooks.onError(ex);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (upstream == DisposableHelper.DISPOSED) {
                // An error after a rejected subscription cannot be delivered downstream, so it
                // goes to the global ErrorHooks.
                ErrorHooks.onError(e);
                return;
            }
            try {
                DoOnLifecycle.this.onError.accept(e);
                DoOnLifecycle.this.onTerminate.run();
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                // A callback failure is combined with the source error, original first, and the
                // result is still delivered as an error.
                e = new CompositeException(e, ex);
            }

            downstream.onError(e);

            try {
                DoOnLifecycle.this.onAfterTerminate.run();
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                ErrorHooks.onError(ex);
            }
        }

        @Override
        public void dispose() {
            try {
                DoOnLifecycle.this.onDispose.run();
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                ErrorHooks.onError(ex);
            }

            // onDispose runs before the source is disposed, and a failure in it never stops that
            // disposal.
            upstream.dispose();
        }
    }
}
