// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package ua;

public class k_2 {
    public String K() {
        return "";
    }

    public long L() {
        return 0L;
    }

    public long M() {
        return 0L;
    }

    public String N() {
        return "";
    }

    public long O() {
        return 0L;
    }

    public String P() {
        return "";
    }
}
