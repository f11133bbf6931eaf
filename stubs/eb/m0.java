// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package eb;

public class m0 {
    public e0_2 g;
}
