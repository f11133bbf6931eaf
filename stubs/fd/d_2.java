// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package fd;

public interface d_2 {
    boolean test(Object value);
}
