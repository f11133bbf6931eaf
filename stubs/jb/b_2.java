// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package jb;

public interface b_2 {
    Object get();
}
