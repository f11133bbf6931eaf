/*
 * Stops the chat view's speech only when audio focus is lost for good (-1); a transient loss (-2),
 * a gain (1) or any other change leaves it speaking.
 */
package app.callbacks;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final ChatView host;

    public AudioFocusListener(ChatView chatView) {
        host = chatView;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        if (focusChange != -2 && focusChange != 1 && focusChange == -1)
            host.stopSpeaking();
    }
}
