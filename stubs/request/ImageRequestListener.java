/* Stand-in for Glide's RequestListener: told on the main thread when a load ends. */
package request;

import engine.LoadException;

public interface ImageRequestListener<R> {
    /** The loaded image (a Drawable), just before it is shown. */
    void onResourceReady(Object resource);

    void onLoadFailed(LoadException loadException);
}
