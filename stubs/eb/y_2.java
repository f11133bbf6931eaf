// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package eb;

public class y_2 {
    public boolean b;
    public boolean c;
}
