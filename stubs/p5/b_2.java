// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package p5;

public interface b_2 {
    interface a_2 {
        Object b();
    }
}
