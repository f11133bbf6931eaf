/* Stand-in for Material Components' MaterialResources.getDimensionPixelSize: a dimension from a TypedArray,
   following a theme attribute reference (?attr/...) through the context's theme. */
package com.google.android.material.resources;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

public final class MaterialResources {
    private MaterialResources() {
    }

    /** The size in pixels at index, or defaultValue when it is not set. */
    public static int getDimensionPixelSize(Context context, TypedArray attributes, int index, int defaultValue) {
        TypedValue value = new TypedValue();
        if (!attributes.getValue(index, value) || value.type != TypedValue.TYPE_ATTRIBUTE) {
            return attributes.getDimensionPixelSize(index, defaultValue);
        }
        TypedArray themed = context.getTheme().obtainStyledAttributes(new int[] {value.data});
        int size = themed.getDimensionPixelSize(0, defaultValue);
        themed.recycle();
        return size;
    }
}
