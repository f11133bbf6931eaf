// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package pc;

import java.util.BitSet;

public class s0_2 {
    public static final d_2 d = new d_2();

    public int b;

    public boolean e() {
        return b == 0;
    }

    public byte[] g(int index) {
        return new byte[0];
    }

    public Object d(c_2<?> key) {
        return null;
    }

    public static class c_2<T> {
        public c_2(String name, d_2 marshaller) {
        }
    }

    public static class d_2 {
    }

    public static final class f_2 {
        public static final BitSet d = new BitSet();
    }
}
