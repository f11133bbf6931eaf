// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package m9;

public class x_2 {
    public jb.a_2.a_3 a;
    public jb.b_2 b = w_2.a;
}
