/*
 * Watches navigation in the chat WebView. Some URLs are sent back to the chat page, and login or
 * sign-up URLs report an auth event to AuthStateManager. The method always returns false, so
 * WebView still loads every URL itself.
 */
package app.chatgpt;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Objects;

public final class ChatWebViewClient extends WebViewClient {

    public final ChatWebController controller;

    public final WebView webView;

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Each test uses contains and none of them returns early, so several branches can run for
        // one URL.
        if (url.contains("https://openai.com/blog/chatgpt/")) {
            Objects.requireNonNull(this.controller);
            // Loads into the view passed to the callback. The redirect below instead goes through
            // the stored webView, via a script timer of one second.
            webView.loadUrl("https://chat.openai.com/chat");
        }
        if (url.contains("beta.openai.com/")) {
            this.webView.evaluateJavascript("setTimeout(\"location.href = 'https://chat.openai.com/chat'\",1000)", null);
        }
        if (url.contains("https://chat.openai.com/auth/login")) {
            AuthStateManager.getInstance().onAuthEvent(AuthStateManager.AuthEvent.Login);
        }
        if (url.contains("https://auth0.openai.com/u/signup")) {
            AuthStateManager.getInstance().onAuthEvent(AuthStateManager.AuthEvent.SignUp);
        }
        if (url.contains("https://chat.openai.com/chat")) {
        }
        return false;
    }


    public ChatWebViewClient(ChatWebController controller, WebView webView) {
        super();
        this.controller = controller;
        this.webView = webView;
    }
}
