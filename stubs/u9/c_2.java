// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package u9;

public final class c_2 {
    public static final c_2 a = new c_2();
}
