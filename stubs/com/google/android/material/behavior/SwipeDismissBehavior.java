/* Stand-in for Material Components' SwipeDismissBehavior: the swipe direction and whether a view may be
   swiped away. */
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;
    public static final int SWIPE_DIRECTION_ANY = 2;

    /** The direction a view may be swiped in; either way by default. */
    public int swipeDirection = SWIPE_DIRECTION_ANY;

    /** Any view, as in the library; a subclass narrows it. */
    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
