/* Stand-in for Material Components' MaterialThemeOverlay.wrap: a view's theme overlay (here the android:theme
   of its attributes or default style) applied on top of the context's theme before the view is made. */
package com.google.android.material.theme.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

public final class MaterialThemeOverlay {
    private MaterialThemeOverlay() {
    }

    /** The context itself when there is no overlay (or it is already applied), else a wrapper with it. */
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.theme}, defStyleAttr, defStyleRes);
        int overlay = a.getResourceId(0, 0);
        a.recycle();
        if (overlay == 0 || (context instanceof OverlayContext && ((OverlayContext) context).overlay == overlay)) {
            return context;
        }
        return new OverlayContext(context, overlay);
    }

    /** A context with an overlay applied, remembered so it is not applied twice. */
    private static final class OverlayContext extends ContextThemeWrapper {
        final int overlay;

        OverlayContext(Context base, int overlay) {
            super(base, overlay);
            this.overlay = overlay;
        }
    }
}
