// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package j8;

public final class x_2 {
    public static final x_2 d = new x_2();
}
