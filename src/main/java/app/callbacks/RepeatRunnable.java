package app.callbacks;

import android.view.View;
import android.webkit.WebView;

import app.chatgpt.ChatWebController;
import app.config.ApiConfig;
import app.speech.SpeechManager;

/**
 * Runs one UI action chosen by kind on the main thread. target must match the type cast in its
 * branch.
 */
public final class RepeatRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public RepeatRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // 2.5 s after a capacity reload (WebTaskRunnable kind 0): the retry is counted
                // and the page is asked again whether it is ready or still at capacity, so
                // JsBridge.onChatInCapacity can stop after its retry limit.
                ChatWebController controller = (ChatWebController) target;
                controller.capacityRetries++;
                WebView webView = controller.mainWebView;
                ApiConfig apiConfig = ApiConfig.getInstance();
                if (webView == null) {
                    return;
                }
                if (apiConfig.chatReadyScript != null) {
                    webView.evaluateJavascript(apiConfig.chatReadyScript, null);
                }
                if (apiConfig.identifyCapacityScript != null) {
                    webView.evaluateJavascript(apiConfig.identifyCapacityScript, null);
                }
                break;
            }
            case 2: {
                // The speech button is back at full size (StartupRunnable kind 0): while the
                // recogniser is still listening and the speech panel shows, it pulses again.
                ChatView chatView = (ChatView) target;
                SpeechManager manager = SpeechManager.instance;
                View button = chatView.speechButton;
                if (button == null || manager == null || manager.recognizer == null
                        || chatView.speechLayout == null || chatView.speechLayout.getVisibility() != View.VISIBLE) {
                    return;
                }
                button.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).withEndAction(new StartupRunnable(chatView, 0));
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
