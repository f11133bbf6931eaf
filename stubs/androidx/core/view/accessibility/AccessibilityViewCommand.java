/* Stand-in for AndroidX Core's AccessibilityViewCommand: an action performed on a view (the stand-in
   passes the view only; the library also passes the command's arguments). */
package androidx.core.view.accessibility;

import android.view.View;

public interface AccessibilityViewCommand {
    /** Performs the action on the view; true when it was handled. */
    boolean perform(View view);
}
