// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package id;

public interface h_2 {
    Object call();
}
