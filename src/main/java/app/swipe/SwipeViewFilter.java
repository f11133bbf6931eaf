package app.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import accessibility.ViewCommand;

import compat.ViewUtils;

/**
 * Dismisses a swipe-dismissable {@link View} by moving it off-screen in the swipe direction
 * and making it fully transparent.
 */
public final class SwipeViewFilter implements ViewCommand {
  public final SwipeDismissBehavior behavior;

  @Override
  public final boolean perform(View child) {
    // When behavior.s(child) is false, the view is left untouched and false is returned.
    if (this.behavior.s(child)) {
      boolean dismissFromStart = ViewUtils.LayoutHelper.getLayoutDirection(child) == View.LAYOUT_DIRECTION_RTL;
      boolean swipeOff = (this.behavior.c == 0 && dismissFromStart) ||
                   (this.behavior.c == 1 && !dismissFromStart);
      int width = child.getWidth();
      // A negative width moves it left: c 0 under RTL or c 1 under LTR. Otherwise it moves right.
      // A zero width only fades it.
      if (swipeOff) {
        width = -width;
      }
      child.offsetLeftAndRight(width);
      child.setAlpha(0.0F);
      this.behavior.getClass();
      return true;
    }
    return false;
  }

    public SwipeViewFilter(SwipeDismissBehavior swipeDismissBehavior) {
    this.behavior = swipeDismissBehavior;
  }
}
