/*
 * Stateless shared listener that starts speech input on the current ChatView; ChatView.instance
 * must be set before any click.
 */
package app.callbacks;

import android.view.View;

public final class MicClickListener implements View.OnClickListener {
    public static final MicClickListener instance = new MicClickListener();

    @Override
    public final void onClick(View v) {
        ChatView.instance.startSpeechInput();
    }
}
