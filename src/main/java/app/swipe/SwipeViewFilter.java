package app.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Dismisses a swipe-dismissable {@link View} by moving it off-screen in the swipe direction
 * and making it fully transparent.
 */
public final class SwipeViewFilter implements AccessibilityViewCommand {
  public final SwipeDismissBehavior behavior;

  @Override
  public final boolean perform(View child) {
    // When behavior.canSwipeDismissView(child) is false, the view is left untouched and false is
    // returned.
    if (this.behavior.canSwipeDismissView(child)) {
      boolean dismissFromStart = ViewCompat.getLayoutDirection(child) == View.LAYOUT_DIRECTION_RTL;
      boolean swipeOff = (this.behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && dismissFromStart) ||
                   (this.behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !dismissFromStart);
      int width = child.getWidth();
      // A negative width moves it left: start-to-end under RTL or end-to-start under LTR.
      // Otherwise it moves right. A zero width only fades it.
      if (swipeOff) {
        width = -width;
      }
      child.offsetLeftAndRight(width);
      child.setAlpha(0.0F);
      return true;
    }
    return false;
  }

    public SwipeViewFilter(SwipeDismissBehavior swipeDismissBehavior) {
    this.behavior = swipeDismissBehavior;
  }
}
