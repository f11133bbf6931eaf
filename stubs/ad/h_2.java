// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package ad;

public class h_2 {
    public static h_2 h(Object value) {
        return new h_2();
    }
}
