/* Stand-in for AndroidX ConstraintLayout: a platform RelativeLayout (children place themselves with the
   android:layout_alignParent..., layout_below, layout_toEndOf ... attributes), inflatable from layouts. */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConstraintLayout extends RelativeLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
