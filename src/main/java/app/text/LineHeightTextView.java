/*
 * Text view that applies a line height from Material text attributes unless the theme sets
 * textAppearanceLineHeightEnabled to false. The constructor wraps the context with the Material
 * theme overlay and checks for a line height set on the view itself. Only if there is none does it
 * apply the one from its android:textAppearance style. applyLineHeight does that style lookup and
 * is reused by setTextAppearance, so a later appearance change also updates the line height under
 * the same enabled check.
 */
package app.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dralador.cargpt.R;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attrs) {
        // The wrapped context goes to super, so getContext below resolves attributes against the
        // overlay theme.
        super(MaterialThemeOverlay.wrap(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);
        Context themedContext = getContext();
        if (!MaterialAttributes.resolveBoolean(themedContext, R.attr.textAppearanceLineHeightEnabled, true)) {
            // When disabled, neither the view's own line height nor its appearance's is looked up
            // here.
            return;
        }

        TypedArray attributes = themedContext.getTheme().obtainStyledAttributes(
                attrs, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
        // Tries android:lineHeight, then lineHeight. The first non-negative size wins, and the
        // result is -1 if neither is set.
        int index = 0;
        int lineHeight = -1;
        while (true) {
            if (index < 2 && lineHeight < 0) {
                lineHeight = MaterialResources.getDimensionPixelSize(themedContext,
                        attributes, new int[]{R.styleable.MaterialTextView_android_lineHeight,
                                R.styleable.MaterialTextView_lineHeight}[index], -1);
                index++;
            } else {
                attributes.recycle();
                break;
            }
        }

        // No line height set on the view itself: fall back to the one from its text appearance
        if (lineHeight == -1) {
            // A fresh TypedArray is needed because the first one was recycled in the loop above.
            TypedArray appearanceAttributes = themedContext.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
            // -1 means there is no text appearance resource.
            int resourceId = appearanceAttributes.getResourceId(
                    R.styleable.MaterialTextView_android_textAppearance, -1);
            appearanceAttributes.recycle();
            if (resourceId != -1) {
                applyLineHeight(themedContext.getTheme(), resourceId);
            }
        }
    }

    /**
     * Reads android:lineHeight, then lineHeight, from the given appearance style, and the first
     * non-negative size wins. Example: a style with only lineHeight of 20dp on a density-2 screen
     * gives 40 pixels. If neither is set, the result stays -1 and the current line height is kept.
     */
    public final void applyLineHeight(Resources.Theme theme, int resId) {
        TypedArray attributes = theme.obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
        Context context = getContext();
        int lineHeight = -1;
        int index = 0;
        while (true) {
            // Stops after both attributes or as soon as one yields zero or more, so a zero height
            // counts as set.
            if (index >= 2 || lineHeight >= 0) {
                break;
            }
            lineHeight = MaterialResources.getDimensionPixelSize(context, attributes,
                    new int[]{R.styleable.MaterialTextAppearance_android_lineHeight,
                            R.styleable.MaterialTextAppearance_lineHeight}[index], -1);
            index++;
        }
        // Recycled before setLineHeight, so the array is returned whether or not a size was found.
        attributes.recycle();

        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        // The line height is applied after super, so it takes effect on top of whatever the
        // appearance set.
        super.setTextAppearance(context, resId);
        // Checked against the theme of the passed context, not the view's, on every call.
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            applyLineHeight(context.getTheme(), resId);
        }
    }
}
