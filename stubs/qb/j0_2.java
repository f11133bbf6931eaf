// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package qb;

public final class j0_2 {
    public static int b;
}
