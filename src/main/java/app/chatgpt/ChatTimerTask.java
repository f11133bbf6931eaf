package app.chatgpt;

import android.os.CountDownTimer;
import android.webkit.WebView;

import app.config.ApiConfig;
import app.context.ChatContext;

/**
 * Waits for the chat page to be ready: every 2 s for a minute it runs the config's chatReady script,
 * which calls Android.onChatReady() once the page is ready (that cancels this timer). If the minute
 * passes, the chat page is loaded again.
 */
public final class ChatTimerTask extends CountDownTimer {
    public static final long DURATION = 60000L;
    public static final long INTERVAL = 2000L;

    public final ChatContext host;
    public final WebView webView;

    public ChatTimerTask(ChatContext host, WebView webView) {
        super(DURATION, INTERVAL);
        this.host = host;
        this.webView = webView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String script = ApiConfig.getInstance().chatReadyScript;
        if (script != null && !script.isEmpty()) {
            webView.evaluateJavascript(script, null);
        }
    }

    @Override
    public void onFinish() {
        if (ChatWebController.instance == null) {
            ChatWebController.instance = new ChatWebController();
        }
        new WebTaskRunnable(ChatWebController.instance, host.getContext(), 0).run();
    }
}
