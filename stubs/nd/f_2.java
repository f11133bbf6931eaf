// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package nd;

public class f_2<T> extends ad.l {
    public f_2(Object source, int bufferSize) {
    }
}
