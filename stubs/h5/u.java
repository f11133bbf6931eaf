// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package h5;

public class u<T> implements e5.f_2<T> {
    public r_2 a;
}
