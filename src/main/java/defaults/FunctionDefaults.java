/*
 * The callbacks operators take when their caller supplies none: an action and a consumer that do
 * nothing, and a predicate that accepts everything.
 */
package defaults;

import functions.Action;
import functions.Consumer;
import functions.Predicate;

public final class FunctionDefaults {

    public static final Action DEFAULT_ACTION = new Action() {
        @Override
        public void run() {
        }
    };

    public static final Consumer<Object> DEFAULT_CONSUMER = new Consumer<Object>() {
        @Override
        public void accept(Object v) {
        }
    };

    public static final Predicate<Object> DEFAULT_PREDICATE = new Predicate<Object>() {
        @Override
        public boolean test(Object v) {
            return true;
        }
    };

    private FunctionDefaults() {
    }
}
