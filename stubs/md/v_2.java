// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package md;

public class v_2<T> extends ad.l {
    public v_2(Object source) {
    }
}
