// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package t9;

public class a0_2 {
}
