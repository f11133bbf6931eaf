// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package fd;

public interface c_2 {
    Object a(Object input);
}
