/* Stand-in for AndroidX Core's ViewCompat: the layout direction of a view. */
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    /** View.LAYOUT_DIRECTION_LTR or View.LAYOUT_DIRECTION_RTL, as the view resolved it. */
    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
