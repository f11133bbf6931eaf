// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package qb;

public class g0_2 {
    public boolean g;
    public Store h;

    public void g(long delaySeconds) {
    }

    /** The queue of pending topic operations. */
    public interface Store {
        Object a();
    }
}
