// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package j8;

import android.widget.EditText;

public class v_2 {
    public EditText f;

    public void q() {
    }
}
