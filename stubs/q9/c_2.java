// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package q9;

public final class c_2 implements b_2 {
    @Override
    public void a(a_2 handler) {
    }
}
