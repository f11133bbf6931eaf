// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package o5;

public class a0_2 {
    public static final e5.b_2 f = new e5.b_2();

    public Clock b;

    /** A unit of work run with the store's database. */
    public interface a_2 {
        Object a(Object db);
    }

    /** Wall clock in milliseconds. */
    public interface Clock {
        long a();
    }
}
