/* Stand-in for AndroidX AppCompat's AppCompatDelegate: only setting a toolbar as the action bar,
   handed on to the platform's Activity.setActionBar (the theme must have no window action bar). */
package androidx.appcompat.app;

import android.app.Activity;
import android.widget.Toolbar;

public class AppCompatDelegate {
    public final Activity activity;

    public AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    /** The toolbar becomes the activity's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }
}
