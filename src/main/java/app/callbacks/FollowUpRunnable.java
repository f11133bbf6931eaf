package app.callbacks;

import android.view.View;
import android.webkit.WebView;

import com.dralador.cargpt.activities.ShareActivity;

import java.util.Locale;

import app.chatgpt.AppPrefs;
import app.config.ApiConfig;

/**
 * Runs one UI action chosen by kind. target must match the type cast in its branch.
 */
public final class FollowUpRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public FollowUpRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // The daily limit stopped the prompt: the loading dots give way to the footer
                // again, since no answer will come.
                CustomMainPanel panel = (CustomMainPanel) target;
                if (panel.dotsIcon != null) {
                    panel.dotsIcon.setVisibility(View.GONE);
                }
                if (panel.footerView != null) {
                    panel.footerView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2: {
                // One second after sendToWebView set the text: the page submits it, then the
                // reply is awaited in parts (onPartialResult ... onCompleted through the bridge).
                ChatView chatView = (ChatView) target;
                WebView webView = chatView.webView;
                ApiConfig apiConfig = ApiConfig.getInstance();
                if (webView == null || apiConfig.submitScript == null) {
                    return;
                }
                webView.evaluateJavascript(apiConfig.submitScript, null);
                if (apiConfig.waitForPartialResultScript != null) {
                    webView.evaluateJavascript(apiConfig.waitForPartialResultScript, null);
                }
                break;
            }
            case 3: {
                // Auto-translate: the finished web reply (already in lastResult) is translated
                // into the saved translation language and shown like a translate-button result.
                ChatView chatView = ((ClearingCallback) target).host;
                String reply = chatView.lastResult;
                if (reply == null || reply.isEmpty()) {
                    return;
                }
                String targetLang = AppPrefs.getString(chatView.context, "translateLang", Locale.getDefault().getLanguage());
                chatView.translateText(reply, "auto", targetLang, new CallbackAdapter(chatView));
                break;
            }
            case 4: {
                // The last result link had no readable article: the next one is loaded.
                ShareActivity activity = (ShareActivity) target;
                String[] urls = activity.pendingTexts;
                if (urls == null || activity.loadAttempts >= urls.length) {
                    activity.finish();
                    return;
                }
                String next = urls[activity.loadAttempts];
                activity.loadAttempts++;
                activity.loadArticle(next);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
