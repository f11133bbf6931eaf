package app.speech;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * Audio focus for speech output. init remembers who hears focus changes (ChatView's
 * AudioFocusListener: a lasting loss stops speech) and asks for focus; play asks again before
 * streamed text is spoken.
 */
public final class SpeechService {
    public static SpeechService instance;

    public AudioManager.OnAudioFocusChangeListener focusListener;
    public AudioFocusRequest focusRequest;

    /** Remembers the focus listener and asks for audio focus. */
    public boolean init(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        this.focusListener = listener;
        return requestFocus(context);
    }

    /** Asks for audio focus before speaking; a null listener keeps the one init gave. */
    public boolean play(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        if (listener != null) {
            this.focusListener = listener;
        }
        return requestFocus(context);
    }

    private boolean requestFocus(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return false;
        }
        AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANT)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build());
        if (focusListener != null) {
            builder.setOnAudioFocusChangeListener(focusListener);
        }
        if (focusRequest != null) {
            audio.abandonAudioFocusRequest(focusRequest);
        }
        focusRequest = builder.build();
        return audio.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
