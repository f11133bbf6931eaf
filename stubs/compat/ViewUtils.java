/* Stand-in for AndroidX Core's ViewCompat helpers: the layout direction of a view. */
package compat;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static final class LayoutHelper {
        private LayoutHelper() {
        }

        /** View.LAYOUT_DIRECTION_LTR or View.LAYOUT_DIRECTION_RTL, as the view resolved it. */
        public static int getLayoutDirection(View view) {
            return view.getLayoutDirection();
        }
    }
}
