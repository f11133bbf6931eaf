// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package x9;

public class c_2 {
    public e5.f_2<t9.a0_2> g;
}
