/*
 * Runs one of three actions chosen by kind: kind 0 calls resetAfterDelay on a TtsCallback's chat
 * view, which is how its scheduleRetry ends; kind 1 injects readability into a share activity; any
 * other kind rethrows target as an unchecked error.
 */
package app.callbacks;

import com.dralador.cargpt.activities.ShareActivity;

public final class SafeRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public SafeRunnable(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((TtsCallback) target).owner.resetAfterDelay();
                break;
            case 1: {
                ShareActivity activity = (ShareActivity) target;
                activity.injectReadability();
                break;
            }
            default: {
                // Every path in this branch throws, since run() cannot declare checked exceptions:
                // an OutOfMemoryError keeps its type, with the original attached as cause, and
                // anything else is wrapped in a RuntimeException.
                Throwable error = (Throwable) target;
                if (error instanceof OutOfMemoryError) {
                    OutOfMemoryError oome = new OutOfMemoryError(
                            "Firestore (24.4.1) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.");
                    oome.initCause(error);
                    throw oome;
                }

                throw new RuntimeException("Internal error in Cloud Firestore (24.4.1).", error);
            }
        }
    }

}
