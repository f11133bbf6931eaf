// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package eb;

public class x0_2 {
    public Object a;
}
