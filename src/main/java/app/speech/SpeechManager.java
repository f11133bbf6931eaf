package app.speech;

import android.content.Intent;
import android.speech.SpeechRecognizer;

/**
 * The running speech recognition of the speech panel: ChatView.startSpeechInput makes the
 * recognizer and its intent and sets the listener; closeSpeech stops and clears them.
 */
public final class SpeechManager {
    public static SpeechManager instance;

    /** Where results go; null once the panel is closed. */
    public SpeechListenerBase listener;
    public SpeechRecognizer recognizer;
    public Intent intent;
}
