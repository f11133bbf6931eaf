// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package h5;

public class w_2 {
    private static final w_2 INSTANCE = new w_2();

    public Uploader d;

    public static w_2 a() {
        return INSTANCE;
    }

    /** Sends the events of one transport context. */
    public interface Uploader {
        void a(r_2 context, int attempt);
    }
}
