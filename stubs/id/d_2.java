// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package id;

public interface d_2 {
    ad.l a();
}
