// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package o8;

public final class u1_2 {
    public static void g(int level, String tag, String format, Object... args) {
    }
}
