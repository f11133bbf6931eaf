package app.callbacks;

import com.dralador.cargpt.activities.ShareActivity;

/**
 * Kind 0 resets the TTS owner, kind 1 injects readability, and any other kind rethrows target as
 * an error.
 */
public final class SafeRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public SafeRunnable(Object data, int type) {
        super();
        this.kind = type;
        this.target = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((TtsCallback) target).owner.resetAfterDelay();
                break;
            case 1: {
                ShareActivity m = (ShareActivity) target;
                m.injectReadability();
                break;
            }
            default: {
                // This branch always throws, and target must be a Throwable.
                Throwable callback = (Throwable) target;
                if (callback instanceof OutOfMemoryError) {
                    // An OutOfMemoryError is rethrown as the same error type, with the original as
                    // cause. Every other Throwable is wrapped in a RuntimeException.
                    OutOfMemoryError oome = new OutOfMemoryError(
                            "Firestore (24.4.1) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.");
                    oome.initCause(callback);
                    throw oome;
                }

                throw new RuntimeException("Internal error in Cloud Firestore (24.4.1).", callback);
            }
        }
    }

}
