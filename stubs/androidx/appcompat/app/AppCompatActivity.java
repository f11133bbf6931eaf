/* Stand-in for AndroidX AppCompat's AppCompatActivity: a plain android.app.Activity whose delegate
   sets a Toolbar as the action bar through the platform's own Activity.setActionBar. */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    private AppCompatDelegate delegate;

    /** The activity's delegate (made once). */
    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(this);
        }
        return delegate;
    }
}
