/* Stand-in for Material Components' MaterialAttributes: a boolean theme attribute. */
package com.google.android.material.resources;

import android.content.Context;
import android.util.TypedValue;

public final class MaterialAttributes {
    private MaterialAttributes() {
    }

    /** The theme's boolean value of attr, or defaultValue when the theme does not set it (or sets no boolean). */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
