// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package md;

public class c_2 {
    public static class a_2 {
        public void a() {
        }

        public void b(Throwable error) {
        }
    }
}
