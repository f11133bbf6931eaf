/* Stand-in for Material Components' SwipeDismissBehavior: the swipe direction (c) and whether a view may be
   swiped away (s). */
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
    /** The direction a view may be swiped in: 0 start to end, 1 end to start, 2 (the default) either way. */
    public int c = 2;

    /** canSwipeDismissView: any view, as in the library; a subclass narrows it. */
    public boolean s(View view) {
        return true;
    }
}
