/* Stand-in for Glide's RequestManager: starts loads of resource ids or URLs. */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;

public final class RequestManager {
    /** Decode as an animated GIF. */
    public static final RequestOptions DECODE_TYPE_GIF = new RequestOptions(true);

    public final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    /** A drawable resource (or a raw image resource). */
    public RequestBuilder load(int resourceId) {
        return new RequestBuilder(context).load(resourceId);
    }

    /** An http(s) URL. */
    public RequestBuilder load(String url) {
        return new RequestBuilder(context).load(url);
    }

    /** A request delivering the given resource type. */
    public RequestBuilder as(Class<?> resourceClass) {
        return new RequestBuilder(context);
    }
}
