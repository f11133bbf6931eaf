package app.speech;

import android.util.Log;

/** What the speech panel does with recognised speech (SpeechRecognitionListener hands it on). */
public abstract class SpeechListenerBase {

    /** The recogniser listens. */
    public abstract void onReady();

    /** The text recognised so far, while the user is still speaking. */
    public abstract void onPartialResult(String text);

    /** The final text of the utterance. */
    public abstract void onResult(String text);

    /** Recognition ended without text (SpeechRecognizer.ERROR_* code). */
    public void onError(int error) {
        Log.w("SpeechListener", "recognition error " + error);
    }
}
