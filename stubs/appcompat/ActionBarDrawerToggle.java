/* Stand-in for AndroidX AppCompat's ActionBarDrawerToggle (Toolbar form): the toolbar's navigation button
   shows a DrawerArrowDrawable and opens/closes the start drawer; drawer open/close moves the arrow. */
package appcompat;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;

import androidx.drawerlayout.widget.DrawerLayout;

import drawable.DrawerArrowDrawable;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    /** Where the indicator is shown: the toolbar's navigation button. */
    public final Delegate a;
    public final DrawerLayout b;
    public final DrawerArrowDrawable c;
    /** Content descriptions (string resources) for "open drawer" / "close drawer"; 0 when none given. */
    public final int d;
    public final int e;
    /** Set once the "navigation icon not visible" warning has been logged. */
    public boolean f;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.a = new ToolbarDelegate(toolbar);
        this.b = drawerLayout;
        this.c = new DrawerArrowDrawable(toolbar.getContext());
        this.d = 0;
        this.e = 0;
        toolbar.setNavigationOnClickListener(v -> toggle());
    }

    /** Opens the start drawer when closed, closes it when open. */
    private void toggle() {
        View drawer = b.e(Gravity.START);
        if (drawer == null) {
            return;
        }
        if (b.n(drawer)) {
            b.closeDrawer(drawer);
        } else {
            b.openDrawer(drawer);
        }
    }

    /** setPosition: 0 shows the hamburger, 1 the arrow. */
    public void e(float position) {
        c.setProgress(position);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        e(1.0F);
        a.c(c, e);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        e(0.0F);
        a.c(c, d);
    }

    /** The place the indicator lives in. */
    public interface Delegate {
        /** Whether the navigation button can be shown. */
        boolean a();

        /** Sets the indicator and its content description (a string resource, 0 for none). */
        void c(Drawable indicator, int contentDescription);
    }

    /** Shows the indicator as a Toolbar's navigation icon. */
    public static final class ToolbarDelegate implements Delegate {
        public final Toolbar toolbar;

        public ToolbarDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        @Override
        public boolean a() {
            return toolbar.getVisibility() == View.VISIBLE;
        }

        @Override
        public void c(Drawable indicator, int contentDescription) {
            toolbar.setNavigationIcon(indicator);
            if (contentDescription != 0) {
                toolbar.setNavigationContentDescription(contentDescription);
            }
        }
    }
}
