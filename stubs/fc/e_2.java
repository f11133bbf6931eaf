// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package fc;

public class e_2 {
    public long L() {
        return 0L;
    }
}
