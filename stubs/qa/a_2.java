// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package qa;

public class a_2 {
    public a0_2 i = a0_2.Initial;

    public boolean c() {
        return false;
    }

    public boolean d() {
        return false;
    }

    public void f(Object message) {
    }

    public void g() {
    }

    public static class c_2 {
        public a_2 this$0;
    }
}
