/*
 * Base of the completable operators. subscribe checks the observer and calls subscribeActual; a
 * failure thrown out of subscribeActual can no longer reach the observer, so it goes to
 * ErrorHooks (fatal errors are rethrown) and is then thrown on as a NullPointerException whose
 * cause is the failure, the way operators report a broken subscribe contract.
 */
package reactive;

import java.util.Objects;

import plugins.ErrorHooks;
import util.FatalErrors;

public abstract class Completable implements CompletableSource {

    @Override
    public final void subscribe(CompletableObserver observer) {
        Objects.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable ex) {
            FatalErrors.throwIfFatal(ex);
            ErrorHooks.onError(ex);
            NullPointerException npe = new NullPointerException("subscribeActual failed; the cause is the real error");
            npe.initCause(ex);
            throw npe;
        }
    }

    /** Does the operator's work for one observer; called by subscribe only. */
    protected abstract void subscribeActual(CompletableObserver observer);
}
