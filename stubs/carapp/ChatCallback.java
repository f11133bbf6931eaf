/* Stand-in for the car app library's full-screen car activity base (a plain Activity on the phone). */
package carapp;

import android.app.Activity;

public class ChatCallback extends Activity {

    private int ignoredConfigChanges;

    /** The configuration changes (ActivityInfo.CONFIG_* bits) the car screen handles without restarting. */
    public void setIgnoreConfigChanges(int configChanges) {
        this.ignoredConfigChanges = configChanges;
    }

    public int getIgnoredConfigChanges() {
        return ignoredConfigChanges;
    }
}
