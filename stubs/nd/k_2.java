// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package nd;

public class k_2<T> extends ad.l {
    public k_2(Object source, Object mapper) {
    }
}
