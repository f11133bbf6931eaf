// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package j8;

import android.widget.EditText;

public class f_2 {
    public EditText e;

    public void q() {
    }

    public void t(boolean animate) {
    }
}
