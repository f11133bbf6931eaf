// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package nd;

public final class d_2 extends ad.l {
    public static final d_2 a = new d_2();
}
