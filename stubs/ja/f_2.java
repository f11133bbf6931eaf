// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package ja;

public final class f_2 {
    public final String a;

    public f_2(String uid) {
        this.a = uid;
    }
}
