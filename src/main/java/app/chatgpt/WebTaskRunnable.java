/*
 * Runs one of three actions chosen by kind. Kind 0 reloads the chat page in the controller's main
 * WebView, hides the loading view, and posts a RepeatRunnable 2.5 seconds later; while
 * connectState is 0 it shows a busy toast first. Kind 1 puts response text into a CustomMainPanel
 * and swaps the dots animation for the footer, undoing BackgroundTaskRunnable kind 1. Any other
 * kind runs a Runnable and then releases the WakeLockTask's lock.
 */
package app.chatgpt;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import app.callbacks.CustomMainPanel;
import app.callbacks.RepeatRunnable;
import app.tasks.WakeLockTask;

public final class WebTaskRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public final Object argument;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ChatWebController chatWebController = (ChatWebController) target;
                Context context = (Context) argument;
                if (chatWebController.connectState == 0) {
                    Toast.makeText(context, "ChatGPT is busy. We are trying to connect you. Please wait...", Toast.LENGTH_LONG).show();
                }
                WebView webView = chatWebController.mainWebView;
                // Without a main WebView nothing is loaded or scheduled, although the busy toast
                // may already be showing.
                if (webView != null) {
                    webView.loadUrl("https://chat.openai.com/chat");
                    View loadingView = chatWebController.loadingView;
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    // new Handler() uses the calling thread's Looper, so this kind must run on a
                    // thread that has one, such as the main thread.
                    new Handler().postDelayed(new RepeatRunnable(chatWebController, 1), 2500L);
                    return;
                }
                return;
            case 1:
                CustomMainPanel customMainPanel = (CustomMainPanel) target;
                String text = (String) argument;
                customMainPanel.contentView.setText(text);
                customMainPanel.dotsIcon.setVisibility(View.GONE);
                customMainPanel.footerView.setVisibility(View.VISIBLE);
                return;
            default:
                WakeLockTask wakeLockTask = (WakeLockTask) target;
                Runnable runnable = (Runnable) argument;
                java.util.Objects.requireNonNull(wakeLockTask);
                runnable.run();
                // Release happens only after run returns normally; if the runnable throws, this
                // line is not reached.
                wakeLockTask.lock.release();
                return;
        }
    }

    public WebTaskRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
