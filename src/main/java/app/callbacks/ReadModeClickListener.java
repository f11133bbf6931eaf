/*
 * Kind 0 switches a ChatView into read mode: it sets readMode, binds the CustomMainPanel to the
 * ChatView's host and hides the refresh button. Any other kind closes a ReadMoreActivity's video
 * frame and stops playback.
 */
package app.callbacks;

import android.view.View;

import com.dralador.cargpt.activities.ReadMoreActivity;

public final class ReadModeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ReadModeClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ChatView chatView = (ChatView) this.target;
                chatView.readMode = 1;
                // currentText becomes the panel title and lastResult its body; an empty value
                // keeps the text the layout already has.
                CustomMainPanel.getInstance().bindViews(chatView.host, chatView.currentText, chatView.lastResult);
                chatView.refreshButton.setVisibility(View.GONE);
                return;
            default:
                ReadMoreActivity activity = (ReadMoreActivity) this.target;
                activity.videoFrame.setVisibility(View.GONE);
                activity.videoView.stopPlayback();
        }
    }
}
