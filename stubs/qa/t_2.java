// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package qa;

public class t_2 {
    public g7.o_2 a;
    public ra.g_2 b;

    public void a() {
    }
}
