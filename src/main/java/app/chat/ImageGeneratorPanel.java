/*
 * Shared, lazily created panel for an image-generation request. show looks up its views in the
 * host, hides the pro block, wires the close and upgrade buttons, and displays the progress bar
 * and the given text. showMessage posts a UiTask to a main-looper handler, but only while the
 * panel is visible. show must run first, since handler and layout are only assigned there.
 */
package app.chat;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralador.cargpt.R;

import app.callbacks.UiTask;

import app.context.ChatContext;

public final class ImageGeneratorPanel {
    /**
     * Created on the first getInstance call; nothing shown here resets it.
     */
    public static ImageGeneratorPanel instance;
    public Handler handler;
    public View layout;
    public ImageView generatedImage;
    public TextView contentText;
    public ImageView closeImage;
    public ProgressBar progressBar;
    public RelativeLayout proLayout;
    public Button upgradeButton;
    public TextView errorText;

    public ImageGeneratorPanel() {
    }

    public static ImageGeneratorPanel getInstance() {
        if (instance == null) {
            instance = new ImageGeneratorPanel();
        }
        return instance;
    }

    /**
     * Does nothing if show was never called or the layout is GONE, for example after the close
     * control was tapped.
     */
    public final void showMessage(String message) {
        if (this.layout != null) {
            if (this.layout.getVisibility() != View.GONE) {
                this.handler.post(new UiTask(this, message, 2));
            }
        }
    }

    public final void show(ChatContext chatContext, String text) {
        this.layout = chatContext.findView(R.id.layoutGenerateImage);
        this.closeImage = (ImageView) chatContext.findView(R.id.close_image);
        this.generatedImage = (ImageView) chatContext.findView(R.id.generatedImage);
        this.contentText = (TextView) chatContext.findView(R.id.contentCustom1);
        this.progressBar = (ProgressBar) chatContext.findView(R.id.progressBarImg);
        this.proLayout = (RelativeLayout) chatContext.findView(R.id.pro_layout_aa);
        this.upgradeButton = (Button) chatContext.findView(R.id.btnGetProAA);
        this.errorText = (TextView) chatContext.findView(R.id.txtErrorProAA);

        // A new main-looper handler is created on each show, so tasks posted by showMessage run on
        // the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.proLayout.setVisibility(View.GONE);
        this.closeImage.setOnClickListener(new DismissClickListener(this));
        this.upgradeButton.setOnClickListener(
            new UpgradeClickListener(this, chatContext)
        );

        this.progressBar.setVisibility(View.VISIBLE);
        // The progress bar stays visible until ImageLoadListener hides it when a load finishes or
        // fails.
        this.layout.setVisibility(View.VISIBLE);
        this.contentText.setText(text);
    }
}
