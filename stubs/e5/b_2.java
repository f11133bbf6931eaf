// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package e5;

public class b_2 {
}
