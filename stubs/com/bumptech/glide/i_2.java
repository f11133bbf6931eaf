/* Stand-in for Glide's RequestManager under its shrunk name: starts loads of resource ids or URLs. */
package com.bumptech.glide;

import android.content.Context;

public final class i_2 {
    /** DECODE_TYPE_GIF: decode as an animated GIF. */
    public static final RequestOptions l_2 = new RequestOptions(true);

    public final Context context;

    public i_2(Context context) {
        this.context = context;
    }

    /** A drawable resource (or a raw image resource). */
    public RequestBuilder load(int resourceId) {
        return new RequestBuilder(context).A(resourceId);
    }

    /** An http(s) URL. */
    public RequestBuilder load(String url) {
        return new RequestBuilder(context).load(url);
    }

    /** load(Integer). */
    public RequestBuilder l(int resourceId) {
        return load(resourceId);
    }

    /** as(type): a request delivering the given resource type. */
    public RequestBuilder i(Class<?> resourceClass) {
        return new RequestBuilder(context);
    }
}
