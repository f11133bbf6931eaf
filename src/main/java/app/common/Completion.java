package app.common;

/**
 * The "done" value a callback returns when it has no other result.
 */
public final class Completion {
    private static final Completion DONE = new Completion();

    private Completion() {
    }

    public static Completion done() {
        return DONE;
    }
}
