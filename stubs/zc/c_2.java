// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package zc;

public final class c_2 {
    public static void i(String message) {
    }

    public static void j(String message) {
    }
}
