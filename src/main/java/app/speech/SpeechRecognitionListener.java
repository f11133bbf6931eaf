/*
 * Each callback reads manager.listener anew instead of keeping it, so results that arrive after
 * the panel has closed (listener null) are dropped. Partial results without usable text are
 * skipped silently. A final result without text is turned into an ERROR_NO_MATCH error. Of the
 * remaining recognizer events, only readiness reaches the listener; the rest are logged or
 * ignored.
 */
package app.speech;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.List;

/** Hands the recognizer's partial and final results to the manager's listener. */
public final class SpeechRecognitionListener implements RecognitionListener {
    public final SpeechManager manager;

    public SpeechRecognitionListener(SpeechManager manager) {
        this.manager = manager;
    }

    /** The best (first) non-empty text of a results bundle, or null. */
    static String bestText(Bundle results) {
        if (results == null) {
            return null;
        }
        List<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts == null) {
            return null;
        }
        // Null and whitespace-only entries are skipped, so ["  ", "hello", "help"] yields "hello",
        // and a list of only blanks yields null.
        for (String text : texts) {
            if (text != null && !text.trim().isEmpty()) {
                return text;
            }
        }
        return null;
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        String text = bestText(partialResults);
        // A partial result with no text is not an error, because more speech may still follow.
        SpeechListenerBase listener = manager.listener;
        if (text != null && listener != null) {
            listener.onPartialResult(text);
        }
    }

    @Override
    public void onResults(Bundle results) {
        String text = bestText(results);
        SpeechListenerBase listener = manager.listener;
        // With the panel closed, neither the text nor the no-match error is delivered.
        if (listener == null) {
            return;
        }
        if (text != null) {
            listener.onResult(text);
        } else {
            // The listener still learns that the utterance ended even though nothing usable was
            // recognised.
            listener.onError(SpeechRecognizer.ERROR_NO_MATCH);
        }
    }

    @Override
    public void onError(int error) {
        SpeechListenerBase listener = manager.listener;
        if (listener != null) {
            // The recognizer's SpeechRecognizer.ERROR_* code is passed on unchanged.
            listener.onError(error);
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        SpeechListenerBase listener = manager.listener;
        if (listener != null) {
            listener.onReady();
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        Log.d("SpeechRecognition", "speech began");
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // sound level: not shown
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        // raw audio: not used
    }

    @Override
    public void onEndOfSpeech() {
        Log.d("SpeechRecognition", "speech ended");
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        Log.d("SpeechRecognition", "event " + eventType);
    }
}
