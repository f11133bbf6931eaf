/* Stand-in for Glide's RequestManagerRetriever: a request manager for a context (b). */
package com.bumptech.glide;

import android.content.Context;

public final class RequestManagerRetriever {
    /** get(context). */
    public i_2 b(Context context) {
        return new i_2(context);
    }
}
