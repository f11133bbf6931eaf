/*
 * Anything a CompletableObserver can subscribe to: a source that ends with completion or an error.
 */
package reactive;

public interface CompletableSource {

    /**
     * Subscribes the observer, which first gets a Disposable through onSubscribe and then at most
     * one of onComplete or onError.
     */
    void subscribe(CompletableObserver observer);
}
