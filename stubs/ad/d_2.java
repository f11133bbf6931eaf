// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package ad;

public final class d_2 {
    public static final int a = 128;
}
