// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package p9;

import android.os.Bundle;

public interface a_2 {
    void f(Bundle bundle);
}
