package app.tasks;

import com.bumptech.glide.Glide;

import app.callbacks.ImageCallback;
import app.chat.ImageGeneratorPanel;
import app.chat.ImageLoadListener;

/**
 * Posted to the main thread. Kind 1 loads the image URL (argument) of an ImageCallback into the image
 * panel; ImageLoadListener hides the panel's spinner once the image is set or has failed. Any other
 * kind runs its target as a Runnable.
 */
public final class MainThreadTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public MainThreadTask(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ImageCallback imageCallback = (ImageCallback) target;
                String imageUrl = (String) argument;
                ImageGeneratorPanel panel = ImageGeneratorPanel.getInstance();
                // The panel's views are bound by show(); before that there is nothing to load into.
                if (panel.generatedImage == null) {
                    return;
                }
                Glide.with(imageCallback.chatView.context).load(imageUrl)
                        .listener(new ImageLoadListener(panel)).into(panel.generatedImage);
                return;
            default:
                ((Runnable) target).run();
                return;
        }
    }
}
