/*
 * Handles speech player events. A start, or a finish reported as done, calls the chat view's
 * resetAfterDelay. A retry does the same after three seconds. A finish that is not done falls back
 * to reading the text through online text-to-speech URLs: one URL per sentence chunk, with the
 * first played and the whole list passed to PendingResults.
 */
package app.callbacks;

import android.os.Handler;

import app.chatgpt.AudioPlaybackManager;
import app.chatgpt.SpeechPlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public final class TtsCallback implements SpeechPlayer.Listener {

    public final ChatView owner;
    public final String language, text;

    @Override
    public void onDone(boolean done) {
        if (!done) {
            // Each @word and each asterisk becomes a space before the text is split into
            // sentences.
            String cleanText = this.text.replaceAll("@\\w+", " ").replaceAll("\\*", " ");
            // split drops trailing empty strings, so a text made only of periods gives no
            // sentences and no chunks, and nothing is played or reset.
            String[] splitSentences = cleanText.split("\\.");
            ArrayList<String> chunks = new ArrayList<>();
            String baseUrl = "";
            String finalString = "";
            // Group sentences into chunks of at most 200 characters for the TTS endpoint
            for (int i = 0; i < splitSentences.length; i++) {
                splitSentences[i] = splitSentences[i] + ".";
                if (splitSentences[i].length() > 200) {
                    chunks.add(splitSentences[i]);
                } else {
                    finalString += splitSentences[i];
                    if (i == splitSentences.length - 1) {
                        chunks.add(finalString);
                    } else if (finalString.length() + splitSentences[i + 1].length() > 200) {
                        chunks.add(finalString);
                        finalString = "";
                    }
                }
            }
            ArrayList ttsLinks = new ArrayList();
            for (String query : chunks) {
                try {
                    baseUrl = "https://translate.google.com/translate_tts?ie=UTF-8&client=tw-ob&q=" + URLEncoder.encode(query, "UTF-8") + "&tl=" + language;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ttsLinks.add(baseUrl);
            }
            if (ttsLinks.size() > 0) {
                owner.resetAfterDelay();
                AudioPlaybackManager.getInstance().play((String) ttsLinks.get(0), new PendingResults(owner, ttsLinks));
            }
        } else
            this.owner.resetAfterDelay();
    }

    @Override
    public void onStart() {
        // The speak/stop buttons swap while the engine speaks.
        this.owner.resetAfterDelay();
    }

    @Override
    public void scheduleRetry() {
        // new Handler() binds to the calling thread's Looper, so the reset runs on that thread
        // 3000 ms later.
        new Handler().postDelayed(new SafeRunnable(this, 0), 3000L);
    }

    public TtsCallback(ChatView owner, String language, String text) {
        super();
        this.owner = owner;
        this.language = language;
        this.text = text;
    }
}
