/*
 * Stateless no-op disposable, handed to observers of sources that have nothing to cancel (already
 * finished or rejected subscriptions). INSTANCE is shared.
 */
package disposal;

import disposable.Disposable;

public enum EmptyDisposable implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
        // nothing to cancel
    }
}
