// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package md;

public class f_2<T> extends ad.h_2 {
    public f_2(Object source, Object mapper) {
    }
}
