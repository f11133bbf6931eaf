// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package pc;

public final class y_2 {
    public static void m(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
    }
}
