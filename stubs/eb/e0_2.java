// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package eb;

public class e0_2 {
    public ad.h_2 a() {
        return new ad.h_2();
    }
}
