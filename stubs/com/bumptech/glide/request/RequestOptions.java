/* Stand-in for Glide's RequestOptions: only the decode type (animated GIF or a still image). */
package com.bumptech.glide.request;

public final class RequestOptions {
    /** Decode as an animated image when the platform can. */
    public final boolean gif;

    public RequestOptions(boolean gif) {
        this.gif = gif;
    }
}
