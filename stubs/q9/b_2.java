// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package q9;

public interface b_2 {
    void a(a_2 handler);
}
