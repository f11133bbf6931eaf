// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package qb;

public class q_2 {
    public Object a() {
        return null;
    }
}
