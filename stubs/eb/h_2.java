// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package eb;

import android.content.Context;

public class h_2 {
    public Context b;
    public Clock c;

    /** Wall clock in milliseconds. */
    public interface Clock {
        long a();
    }
}
