// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package g7;

public interface o_2 {
}
