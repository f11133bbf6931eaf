// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package od;

public class c_2<T> {
}
