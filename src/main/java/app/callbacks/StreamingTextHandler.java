package app.callbacks;

import android.content.ContextWrapper;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.chat.ImageGeneratorPanel;
import app.chatgpt.SpeechPlayer;
import app.chatgpt.StreamCallback;
import app.speech.SpeechService;

/**
 * Receives the answer in chunks. Each chunk updates the stored result and the visible panels, is
 * spoken unless muted, and is then forwarded to next.
 */
public final class StreamingTextHandler implements StreamCallback {
    public final ChatView chatView;
    public final StreamCallback next;

    public StreamingTextHandler(ChatView chatView) {
        this.chatView = chatView;
        this.next = null;
    }

    public final void complete() {
        Log.e("onCompleted11", "onCompleted11");
        // While resultPending is true, InterstitialCallback.onStart does not reset the view.
        this.chatView.resultPending = true;
        StreamCallback nextHandler = this.next;
        if (nextHandler != null) {
            ((StreamingTextHandler) nextHandler).complete();
        }
    }

    public final void appendText(String text) {
        try {
            // Empty chunks skip every update.
            if (text.length() > 0) {
                ChatView chatView = this.chatView;
                // First chunk of a new answer
                if (!chatView.translateEnabled) {
                    // translateEnabled acts as a first-chunk flag. The language update, speech
                    // service start and result reset run only while it is false.
                    chatView.translateEnabled = true;
                    ChatView.updateSpeechLanguage(chatView);
                    if (SpeechService.instance == null) {
                        SpeechService.instance = new SpeechService();
                    }
                    SpeechService.instance.play(this.chatView.context, null);
                    this.chatView.lastResult = "";
                    CustomMainPanel.getInstance().showImageButton();
                }
                ChatView bufferOwner = this.chatView;
                if (bufferOwner.resultBuffer == null) {
                    bufferOwner.resultBuffer = new StringBuilder();
                }
                // resultBuffer holds text not yet spoken. lastResult holds the whole answer so
                // far.
                this.chatView.resultBuffer.append(text);
                ChatView resultOwner = this.chatView;
                resultOwner.lastResult = resultOwner.lastResult + text;
                CustomMainPanel panel = CustomMainPanel.getInstance();
                View view = panel.panelView;
                if ((view != null && view.getVisibility() != View.GONE)) {
                    Handler handler = panel.mainHandler;
                    BackgroundTask backgroundTask = new BackgroundTask(panel, text, 0);
                    handler.post(backgroundTask);
                    ImageGeneratorPanel.getInstance().showMessage(text);
                }
                // When muted, the chunk stays in resultBuffer and is spoken together with the next
                // chunk that arrives unmuted.
                if (SpeechPlayer.getInstance().isMuted()) {
                    return;
                }
                ChatView listenerOwner = this.chatView;
                if (listenerOwner.modelHelper == null) {
                    listenerOwner.modelHelper = new InterstitialCallback(listenerOwner);
                }
                SpeechPlayer speechPlayer = SpeechPlayer.getInstance();
                ChatView speaker = this.chatView;
                ContextWrapper contextWrapper = speaker.context;
                String languageTag = speaker.speechLanguageTag;
                StringBuilder builder = speaker.resultBuffer;
                // Everything buffered is spoken at once, then the buffer is replaced so no text is
                // spoken twice.
                speechPlayer.speak(contextWrapper, languageTag, builder.toString(), this.chatView.modelHelper);
                this.chatView.resultBuffer = new StringBuilder();
            }
            StreamCallback nextHandler = this.next;
            if (nextHandler != null) {
                ((StreamingTextHandler) nextHandler).appendText(text);
            }
        } catch (Exception e) {
            // Any exception is printed and the chunk dropped. The caller sees no failure.
            e.printStackTrace();
        }
    }
}
