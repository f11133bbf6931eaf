// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package o5;

public final class p_2 {
    public static final p_2 d = new p_2();
}
