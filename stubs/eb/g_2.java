// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package eb;

public final class g_2 {
    public final Object a;
    public final int b;

    public g_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }
}
