package app.callbacks;

/**
 * The consumer TranslationCallback hands a campaign to; kind selects the branch, as in the other
 * kind-switch classes.
 */
public final class DispatchConsumer {
    public final Object target;
    public final int kind;

    public DispatchConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
