/* Stand-in for AndroidX Core's ContextCompat under its shrunk name: permission check (a) and
   drawables by resource id (c_2.b). */
package h0;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class a_2 {
    private a_2() {
    }

    /** checkSelfPermission: PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int a(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        return context.checkSelfPermission(permission);
    }

    public static final class c_2 {
        private c_2() {
        }

        /** getDrawable: the context's drawable for the id, styled by its theme. */
        public static Drawable b(Context context, int id) {
            return context.getDrawable(id);
        }
    }
}
