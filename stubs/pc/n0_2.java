// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package pc;

public class n0_2 {
    public void l() {
    }
}
