// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package od;

public class b_2<T> {
    public b_2(Object source, Object consumer) {
    }
}
