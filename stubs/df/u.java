// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package df;

public final class u {
    public static void j(boolean condition, String message, Object... args) {
        if (!condition) {
            throw new IllegalStateException(String.format(message, args));
        }
    }
}
