/* Stand-in for AndroidX AppCompat's AppCompatDelegate: only setting a toolbar as the action bar (v),
   handed on to the platform's Activity.setActionBar (the theme must have no window action bar). */
package appcompat;

import android.app.Activity;
import android.widget.Toolbar;

public class AppCompatDelegate {
    public final Activity activity;

    public AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    /** setSupportActionBar: the toolbar becomes the activity's action bar. */
    public void v(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }
}
