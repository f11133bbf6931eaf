/* Stand-in for AndroidX Core's ContextCompat: drawables by resource id (c_2.b). */
package content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ContextCompat {
    private ContextCompat() {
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
