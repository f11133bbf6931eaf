// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package x;

public final class g_2 {
    public static boolean b(int a, int b) {
        return a == b;
    }
}
