// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package ma;

public class n0_2 {
    public n0_2(b1_2.Persistence persistence, Object serializer, ja.f_2 user) {
    }
}
