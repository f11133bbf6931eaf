// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package d9;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
