package app.chatgpt;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Speaks text with the device's TextToSpeech engine in a given language. Texts are queued one after
 * another. A listener hears each text's start and end on the main thread; when the engine can't
 * start or can't speak the language it hears onDone(false) (TtsCallback then plays text-to-speech
 * links instead).
 */
public final class SpeechPlayer {
    private static SpeechPlayer instance;

    /** Playback events of one spoken text. */
    public interface Listener {
        void onStart();

        /** true when the text was spoken to its end, false when it could not be spoken. */
        void onDone(boolean done);

        /** The engine failed while speaking; by default the listener is asked to retry later. */
        default void onError() {
            scheduleRetry();
        }

        /** Called by the default onError; a listener that does not retry leaves it as it is. */
        default void scheduleRetry() {
            Log.d("SpeechPlayer", "no retry for " + this);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Texts waiting for the engine to start. */
    private final List<Object[]> waiting = new ArrayList<>();
    /** Listeners of the texts queued in the engine, by utterance id. */
    private final Map<String, Listener> speaking = new HashMap<>();
    private TextToSpeech tts;
    private boolean ready;
    private boolean failed;
    private int nextId;
    private Context appContext;

    public static synchronized SpeechPlayer getInstance() {
        if (instance == null) {
            instance = new SpeechPlayer();
        }
        return instance;
    }

    /**
     * Speaks text in language (a tag such as "en-US" or "de"). Empty text is done at once.
     */
    public synchronized void speak(Context context, String language, String text, Listener listener) {
        if (text == null || text.trim().isEmpty()) {
            post(listener, true);
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (tts == null) {
            ready = false;
            failed = false;
            TextToSpeech engine = new TextToSpeech(appContext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    SpeechPlayer.this.onInit(status);
                }
            });
            if (failed) {
                // the engine reported failure while being made
                engine.shutdown();
                post(listener, false);
                return;
            }
            tts = engine;
            tts.setOnUtteranceProgressListener(new Progress());
        }
        if (!ready) {
            waiting.add(new Object[]{language, text, listener});
            return;
        }
        speakNow(language, text, listener);
    }

    private synchronized void onInit(int status) {
        List<Object[]> queued = new ArrayList<>(waiting);
        waiting.clear();
        if (status != TextToSpeech.SUCCESS) {
            Log.e("SpeechPlayer", "text-to-speech engine failed to start: " + status);
            failed = true;
            if (tts != null) {
                tts.shutdown();
            }
            tts = null;
            for (Object[] request : queued) {
                post((Listener) request[2], false);
            }
            return;
        }
        ready = true;
        for (Object[] request : queued) {
            speakNow((String) request[0], (String) request[1], (Listener) request[2]);
        }
    }

    private void speakNow(String language, String text, Listener listener) {
        Locale locale = toLocale(language);
        int available = tts.setLanguage(locale);
        if (available == TextToSpeech.LANG_MISSING_DATA || available == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.d("SpeechPlayer", "language can't be spoken: " + language);
            post(listener, false);
            return;
        }
        String id = "speech-" + (nextId++);
        speaking.put(id, listener);
        if (tts.speak(text, TextToSpeech.QUEUE_ADD, null, id) != TextToSpeech.SUCCESS) {
            speaking.remove(id);
            post(listener, false);
        }
    }

    /** Stops speaking and drops every queued and waiting text; their listeners hear nothing more. */
    public synchronized void stop() {
        waiting.clear();
        speaking.clear();
        if (tts != null && ready) {
            tts.stop();
        }
    }

    /** True while a text is queued or being spoken. */
    public synchronized boolean isPlaying() {
        return !speaking.isEmpty() || !waiting.isEmpty();
    }

    /** True when the speech output (the music stream) is muted or at volume 0. */
    public boolean isMuted() {
        Context context = appContext;
        if (context == null) {
            return false;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio != null && (audio.isStreamMute(AudioManager.STREAM_MUSIC)
                || audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0);
    }

    /** "en-US", "en_US" or "de" as a Locale. */
    static Locale toLocale(String language) {
        if (language == null || language.isEmpty()) {
            return Locale.getDefault();
        }
        return Locale.forLanguageTag(language.replace('_', '-'));
    }

    private void post(Listener listener, boolean done) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDone(done);
                }
            });
        }
    }

    private synchronized Listener take(String id, boolean remove) {
        return remove ? speaking.remove(id) : speaking.get(id);
    }

    /** Hands the engine's progress (on its own thread) to the listeners on the main thread. */
    private final class Progress extends UtteranceProgressListener {
        @Override
        public void onStart(String utteranceId) {
            Listener listener = take(utteranceId, false);
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
            }
        }

        @Override
        public void onDone(String utteranceId) {
            post(take(utteranceId, true), true);
        }

        @Override
        public void onError(String utteranceId) {
            Listener listener = take(utteranceId, true);
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError();
                    }
                });
            }
        }
    }
}
