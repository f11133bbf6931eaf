package app.chat;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final ImageGeneratorPanel panel;

    public DismissClickListener(ImageGeneratorPanel imageGeneratorPanel) {
        this.panel = imageGeneratorPanel;
    }

    @Override
    public final void onClick(View v) {
        ImageGeneratorPanel imageGeneratorPanel = this.panel;
        // A null layout means show() never ran. The layout stays set, so showMessage sees it GONE
        // and skips.
        if (imageGeneratorPanel.layout != null) {
            imageGeneratorPanel.layout.setVisibility(View.GONE);
            imageGeneratorPanel.generatedImage = null;
            imageGeneratorPanel.contentText = null;
        }
    }
}
