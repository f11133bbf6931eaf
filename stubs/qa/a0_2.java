// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package qa;

public enum a0_2 {
    Initial,
    Backoff,
    Healthy
}
