// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package jb;

public interface a_2 {
    interface a_3 {
        void c(b_2 provider);
    }
}
