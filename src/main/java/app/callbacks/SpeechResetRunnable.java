package app.callbacks;

/**
 * Runs one action chosen by kind. target must match the type cast in its branch.
 */
public final class SpeechResetRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public SpeechResetRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // Three seconds after a speech error the speak and stop buttons are brought back
                // in line with what is (no longer) playing.
                InterstitialCallback callback = (InterstitialCallback) target;
                callback.chatView.resetAfterDelay();
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
