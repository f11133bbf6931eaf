/* Stand-in for Glide's RequestListener: told on the main thread when a load ends (the stand-in passes
   the image or the error only). */
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.GlideException;

public interface RequestListener<R> {
    /** The loaded image (a Drawable), just before it is shown. */
    void onResourceReady(Object resource);

    void onLoadFailed(GlideException e);
}
