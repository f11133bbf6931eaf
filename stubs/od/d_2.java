// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package od;

public class d_2<T> {
    public d_2(Object source, Object fallback) {
    }
}
