// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package ma;

public class s_2 {
    public Thread c;
}
