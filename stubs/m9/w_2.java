// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package m9;

public final class w_2 {
    public static final jb.b_2 a = () -> null;
}
