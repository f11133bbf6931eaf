/*
 * Receiver of a Completable's signals: onSubscribe once, then onComplete or onError at most once.
 */
package reactive;

import disposable.Disposable;

public interface CompletableObserver {

    /** Hands over the disposable that cancels the subscription. */
    void onSubscribe(Disposable d);

    void onComplete();

    void onError(Throwable e);
}
