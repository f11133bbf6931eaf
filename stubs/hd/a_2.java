// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package hd;

public final class a_2 {
    public static final class e_2<T> {
        public e_2(Object value) {
        }
    }

    public static final class g_2<T> {
        public g_2(Object value) {
        }
    }
}
