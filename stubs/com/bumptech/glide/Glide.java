/* Stand-in for Glide's entry point: Glide.with(context) (also b(context).f.b(context)) gives the request
   manager that loads images into ImageViews (see RequestBuilder). */
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private static Glide instance;

    /** The request manager retriever. */
    public final RequestManagerRetriever f = new RequestManagerRetriever();

    private Glide() {
    }

    /** get: the one Glide. */
    public static synchronized Glide b(Context context) {
        if (instance == null) {
            instance = new Glide();
        }
        return instance;
    }

    public static i_2 with(Context context) {
        return b(context).f.b(context);
    }
}
