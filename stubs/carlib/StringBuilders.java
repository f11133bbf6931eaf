/* Stand-in for the car support library's string helper: a StringBuilder started with the given parts. */
package carlib;

public final class StringBuilders {

    private StringBuilders() {
    }

    /** A builder holding the parts in order, e.g. of("USD", " ").append(4.99) is "USD 4.99". */
    public static StringBuilder of(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
