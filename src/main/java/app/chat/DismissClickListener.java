/*
 * Click handler for the generator panel's close control: it hides the panel's layout and clears
 * its image and text view references, and does nothing if show never assigned the layout.
 */
package app.chat;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final ImageGeneratorPanel panel;

    public DismissClickListener(ImageGeneratorPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (this.panel.layout != null) {
            this.panel.layout.setVisibility(View.GONE);
            this.panel.generatedImage = null;
            this.panel.contentText = null;
        }
    }
}
