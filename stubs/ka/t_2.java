// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package ka;

public enum t_2 {
    UNKNOWN,
    OFFLINE
}
