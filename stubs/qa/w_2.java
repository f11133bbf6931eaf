// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package qa;

public class w_2 {
    public ka.t_2 a = ka.t_2.UNKNOWN;
    public Object c;

    public void a(String message) {
    }

    public void b(ka.t_2 state) {
        this.a = state;
    }
}
