// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package gb;

public class v_2 {
    public Object a;
}
