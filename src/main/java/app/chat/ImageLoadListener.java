/*
 * Image-load listener for the generator panel: it hides the panel's progress bar whether the Glide
 * request succeeds or fails, and changes nothing else. show must have run first, because
 * progressBar is only assigned there.
 */
package app.chat;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final ImageGeneratorPanel generator;

    public ImageLoadListener(ImageGeneratorPanel generator) {
        this.generator = generator;
    }

    @Override
    public final void onResourceReady(Object resource) {
        this.generator.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadFailed(GlideException loadException) {
        this.generator.progressBar.setVisibility(View.GONE);
    }
}
