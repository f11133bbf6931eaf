/* Stand-in for AndroidX Core's AccessibilityViewCommand: an action performed on a view. */
package accessibility;

import android.view.View;

public interface ViewCommand {
    /** Performs the action on the view; true when it was handled. */
    boolean perform(View view);
}
