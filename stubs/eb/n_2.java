// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package eb;

public class n_2 {
    public static class f_2 {
    }
}
