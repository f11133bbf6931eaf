/*
 * Stateless shared listener that stops ChatView speech; CustomMainPanel attaches it to its
 * stop-speaking button.
 */
package app.callbacks;

import android.view.View;

public final class StopSpeakClickListener implements View.OnClickListener {
    public static final StopSpeakClickListener instance = new StopSpeakClickListener();

    @Override
    public final void onClick(View v) {
        ChatView.instance.stopSpeaking();
    }
}
