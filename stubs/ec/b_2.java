// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package ec;

public class b_2 {
    public String K() {
        return "";
    }

    public b_2 L() {
        return this;
    }

    public boolean M() {
        return false;
    }

    public int N() {
        return 0;
    }

    public b_2 Q() {
        return this;
    }
}
