/* Stand-in for the Android Auto SDK's CarActivity: the full-screen car activity base (a plain Activity on
   the phone). */
package com.google.android.apps.auto.sdk;

import android.app.Activity;

public class CarActivity extends Activity {

    private int ignoredConfigChanges;

    /** The configuration changes (ActivityInfo.CONFIG_* bits) the car screen handles without restarting. */
    public void setIgnoreConfigChanges(int configChanges) {
        this.ignoredConfigChanges = configChanges;
    }

    public int getIgnoredConfigChanges() {
        return ignoredConfigChanges;
    }
}
