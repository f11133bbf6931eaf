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
        // The overlay wraps the context before super, so getContext() below returns the wrapped
        // one.
        super(MaterialThemeOverlay.wrap(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);
        Context context2 = getContext();
        // Defaults to true when the theme does not set the attribute.
        if (!MaterialAttributes.resolveBoolean(context2, R.attr.textAppearanceLineHeightEnabled, true)) {
            return;
        }

        TypedArray obtainStyledAttributes = context2.getTheme().obtainStyledAttributes(
                attrs, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
        // Tries android:lineHeight, then lineHeight. The first non-negative size wins, and the
        // result is -1 if neither is set.
        int index = 0;
        int dimensionPixelSize = -1;
        while (true) {
            if (index < 2 && dimensionPixelSize < 0) {
                dimensionPixelSize = MaterialResources.getDimensionPixelSize(context2,
                        obtainStyledAttributes, new int[]{R.styleable.MaterialTextView_android_lineHeight,
                                R.styleable.MaterialTextView_lineHeight}[index], -1);
                index++;
            } else {
                obtainStyledAttributes.recycle();
                break;
            }
        }

        // No line height set on the view itself: fall back to the one from its text appearance
        if (dimensionPixelSize == -1) {
            TypedArray obtainStyledAttributes2 = context2.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
            // -1 means there is no text appearance resource.
            int resourceId = obtainStyledAttributes2.getResourceId(
                    R.styleable.MaterialTextView_android_textAppearance, -1);
            obtainStyledAttributes2.recycle();
            if (resourceId != -1) {
                applyLineHeight(context2.getTheme(), resourceId);
            }
        }
    }

    /**
     * Same lookup as the constructor, but run against the text appearance style.
     */
    public final void applyLineHeight(Resources.Theme theme, int i) {
        TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(i, R.styleable.MaterialTextAppearance);
        Context context = getContext();
        int dimensionPixelSize = -1;
        int i2 = 0;
        while (true) {
            if (i2 >= 2 || dimensionPixelSize >= 0) {
                break;
            }
            dimensionPixelSize = MaterialResources.getDimensionPixelSize(context, obtainStyledAttributes,
                    new int[]{R.styleable.MaterialTextAppearance_android_lineHeight,
                            R.styleable.MaterialTextAppearance_lineHeight}[i2], -1);
            i2++;
        }
        obtainStyledAttributes.recycle();

        // Zero is applied too. Only a missing value (-1) is skipped.
        if (dimensionPixelSize >= 0) {
            setLineHeight(dimensionPixelSize);
        }
    }

    @Override
    public final void setTextAppearance(Context context, int i) {
        // super runs first so the line height is set against the new text size.
        super.setTextAppearance(context, i);
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            applyLineHeight(context.getTheme(), i);
        }
    }
}
