// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package h5;

public class r_2 {
    public r_2 e(e5.d_2 priority) {
        return this;
    }
}
