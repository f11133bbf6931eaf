/* Stand-in for AndroidX AppCompat's ActionBarDrawerToggle (Toolbar form): the toolbar's navigation button
   shows a DrawerArrowDrawable and opens/closes the start drawer; drawer open/close moves the arrow. */
package androidx.appcompat.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    /** Where the indicator is shown: the toolbar's navigation button. */
    public final Delegate mActivityImpl;
    public final DrawerLayout mDrawerLayout;
    public final DrawerArrowDrawable mSlider;
    /** Content descriptions (string resources) for "open drawer" / "close drawer"; 0 when none given. */
    public final int mOpenDrawerContentDescRes;
    public final int mCloseDrawerContentDescRes;
    /** Set once the "navigation icon not visible" warning has been logged. */
    public boolean mWarnedForDisplayHomeAsUp;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.mActivityImpl = new ToolbarCompatDelegate(toolbar);
        this.mDrawerLayout = drawerLayout;
        this.mSlider = new DrawerArrowDrawable(toolbar.getContext());
        this.mOpenDrawerContentDescRes = 0;
        this.mCloseDrawerContentDescRes = 0;
        toolbar.setNavigationOnClickListener(v -> toggle());
    }

    /** Opens the start drawer when closed, closes it when open. */
    private void toggle() {
        View drawer = mDrawerLayout.findDrawerWithGravity(Gravity.START);
        if (drawer == null) {
            return;
        }
        if (mDrawerLayout.isDrawerOpen(drawer)) {
            mDrawerLayout.closeDrawer(drawer);
        } else {
            mDrawerLayout.openDrawer(drawer);
        }
    }

    /** 0 shows the hamburger, 1 the arrow. */
    public void setPosition(float position) {
        mSlider.setProgress(position);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1.0F);
        mActivityImpl.setActionBarUpIndicator(mSlider, mCloseDrawerContentDescRes);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0.0F);
        mActivityImpl.setActionBarUpIndicator(mSlider, mOpenDrawerContentDescRes);
    }

    /** The place the indicator lives in. */
    public interface Delegate {
        /** Whether the navigation button can be shown. */
        boolean isNavigationVisible();

        /** Sets the indicator and its content description (a string resource, 0 for none). */
        void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes);
    }

    /** Shows the indicator as a Toolbar's navigation icon. */
    public static final class ToolbarCompatDelegate implements Delegate {
        public final Toolbar toolbar;

        public ToolbarCompatDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        @Override
        public boolean isNavigationVisible() {
            return toolbar.getVisibility() == View.VISIBLE;
        }

        @Override
        public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
            toolbar.setNavigationIcon(upDrawable);
            if (contentDescRes != 0) {
                toolbar.setNavigationContentDescription(contentDescRes);
            }
        }
    }
}
