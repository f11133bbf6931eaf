// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package ad;

public interface f_2 {
    void a(e_2 emitter);
}
