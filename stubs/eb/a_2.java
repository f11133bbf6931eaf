// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package eb;

public class a_2 {
    public Experiments a;

    /** The experiment registry the handler writes to. */
    public interface Experiments {
        void a(d9.b_2 info) throws d9.a_2;
    }
}
