/*
 * The callbacks operators take when their caller supplies none: an action and a consumer that do
 * nothing, and a predicate that accepts everything.
 */
package defaults;

import functions.Action;
import functions.Consumer;
import functions.Predicate;

public final class FunctionDefaults {

    public static final Action DEFAULT_ACTION = () -> { };

    public static final Consumer<Object> DEFAULT_CONSUMER = v -> { };

    public static final Predicate<Object> DEFAULT_PREDICATE = v -> true;

    private FunctionDefaults() {
    }
}
