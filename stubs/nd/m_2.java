// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package nd;

public class m_2<T> extends ad.l {
    public m_2(Object value) {
    }
}
