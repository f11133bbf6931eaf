/*
 * Receives streamed answer text one chunk at a time. The first non-empty chunk, recognised by
 * translateEnabled being false, sets the speech language, starts SpeechService, clears lastResult
 * and shows the image button. Each non-empty chunk is added to lastResult and mirrored into the
 * custom panel and image panel while they are visible. Unless the player is muted, each chunk is
 * also spoken through SpeechPlayer. complete marks the result as pending.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import app.chat.ImageGeneratorPanel;
import app.chatgpt.SpeechPlayer;
import app.chatgpt.StreamCallback;
import app.speech.SpeechService;

public final class StreamingTextHandler implements StreamCallback {
    public final ChatView chatView;
    public final StreamCallback next;

    public StreamingTextHandler(ChatView chatView) {
        this.chatView = chatView;
        this.next = null;
    }

    public final void complete() {
        Log.e("onCompleted11", "onCompleted11");
        // Once this is set, InterstitialCallback.onStart no longer calls resetAfterDelay.
        this.chatView.resultPending = true;
        StreamCallback nextHandler = this.next;
        if (nextHandler != null) {
            ((StreamingTextHandler) nextHandler).complete();
        }
    }

    public final void appendText(String text) {
        try {
            if (text.length() > 0) {
                // First chunk of a new answer
                if (!chatView.translateEnabled) {
                    // Setting the flag makes later chunks skip this setup, so it runs once until
                    // the flag is cleared again.
                    chatView.translateEnabled = true;
                    ChatView.updateSpeechLanguage(chatView);
                    if (SpeechService.instance == null) {
                        SpeechService.instance = new SpeechService();
                    }
                    SpeechService.instance.play(this.chatView.context, null);
                    this.chatView.lastResult = "";
                    CustomMainPanel.getInstance().showImageButton();
                }
                if (chatView.resultBuffer == null) {
                    chatView.resultBuffer = new StringBuilder();
                }
                // resultBuffer holds text not yet spoken, while lastResult accumulates the whole
                // answer.
                this.chatView.resultBuffer.append(text);
                chatView.lastResult = chatView.lastResult + text;
                CustomMainPanel panel = CustomMainPanel.getInstance();
                View panelView = panel.panelView;
                if ((panelView != null && panelView.getVisibility() != View.GONE)) {
                    panel.mainHandler.post(new BackgroundTask(panel, text, 0));
                    ImageGeneratorPanel.getInstance().showMessage(text);
                }
                // When muted, the return leaves the text in resultBuffer, so it is spoken together
                // with the next chunk that arrives unmuted.
                if (SpeechPlayer.getInstance().isMuted()) {
                    return;
                }
                if (chatView.modelHelper == null) {
                    chatView.modelHelper = new InterstitialCallback(chatView);
                }
                // Speaks everything buffered so far and then starts a fresh buffer, so each piece
                // of text is spoken once.
                SpeechPlayer.getInstance().speak(chatView.context, chatView.speechLanguageTag, chatView.resultBuffer.toString(), this.chatView.modelHelper);
                this.chatView.resultBuffer = new StringBuilder();
            }
            StreamCallback nextHandler = this.next;
            if (nextHandler != null) {
                ((StreamingTextHandler) nextHandler).appendText(text);
            }
        } catch (Exception e) {
            // Any exception, including one from a null chunk, is printed and swallowed so the
            // stream continues.
            e.printStackTrace();
        }
    }
}
