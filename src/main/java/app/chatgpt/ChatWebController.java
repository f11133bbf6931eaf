/*
 * Holds the shared state of the chat web screen: the main WebView, its loading overlay, the user
 * agent, the connection and retry counters, and the current popup. The static instance field gives
 * other classes one place to reach this state. PopupChromeClient handles pages that open a new
 * window. It builds a second WebView inside an AlertDialog, hands that view back through the
 * WebViewTransport message, and tears it down when the page closes the window or the user closes
 * the dialog. WebTaskRunnable and BackgroundTaskRunnable read connectState and loadingView to
 * decide what to show while the chat page loads.
 */
package app.chatgpt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ChatWebController {

    /**
     * A static reference to an object that holds a Context, so that context stays reachable for as
     * long as this field is set.
     */
    public static ChatWebController instance;

    public Context context;

    public String userAgent;

    public WebView mainWebView;

    public View loadingView;

    /**
     * Read by WebTaskRunnable kind 0, which shows a busy toast before reloading the chat page only
     * while this is 0.
     */
    public int connectState = 0;

    /** Reloads tried while the chat page reports it is at capacity (JsBridge.onChatInCapacity). */
    public int capacityRetries = 0;

    public WebView popupWebView;

    public AlertDialog popupDialog;


    /**
     * Opens pages that request a new window in a web view shown inside a dialog.
     */
    public final class PopupChromeClient extends WebChromeClient {

        @Override
        public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Each call replaces popupWebView and popupDialog, so they track the most recent popup;
            // each dialog's own buttons and cancel close the web view it shows.
            ChatWebController.this.popupWebView = new WebView(ChatWebController.this.context);
            ChatWebController.this.popupWebView.setVerticalScrollBarEnabled(false);
            ChatWebController.this.popupWebView.setHorizontalScrollBarEnabled(false);
            ChatWebController.this.popupWebView.setWebChromeClient(new PopupChromeClient());
            ChatWebController.this.popupWebView.getSettings().setJavaScriptEnabled(true);
            ChatWebController.this.popupWebView.getSettings().setSaveFormData(true);
            // The popup's user agent is the stored userAgent with a fixed suffix appended. If
            // userAgent is null, string concatenation makes the result start with "null".
            ChatWebController.this.popupWebView.getSettings().setUserAgentString(ChatWebController.this.userAgent + "yourAppName");
            ChatWebController.this.popupDialog = new AlertDialog.Builder(ChatWebController.this.context).create();
            ChatWebController.this.popupDialog.setTitle("");
            ChatWebController.this.popupDialog.setView(ChatWebController.this.popupWebView);
            // Captured in a final local so that the Close and cancel listeners destroy the web
            // view this dialog shows, even after a later popup has replaced popupWebView.
            final WebView popupView = ChatWebController.this.popupWebView;
            ChatWebController.this.popupDialog.setButton("Close", new DialogInterface.OnClickListener() {

                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    popupView.destroy();
                    dialog.dismiss();
                }
            });
            // The back key or a tap outside cancels the dialog; its web view goes as with Close.
            ChatWebController.this.popupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public final void onCancel(DialogInterface dialog) {
                    popupView.destroy();
                }
            });
            ChatWebController.this.popupDialog.show();
            // Clearing these window flags after show lets the dialog take focus and raise the soft
            // keyboard, so fields inside the popup can be typed into.
            ChatWebController.this.popupDialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Cookies, including third-party ones, are accepted in both the popup and the main
            // view, so cookies set during the popup's flow are kept for both.
            cookieManager.setAcceptThirdPartyCookies(ChatWebController.this.popupWebView, true);
            cookieManager.setAcceptThirdPartyCookies(ChatWebController.this.mainWebView, true);
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(ChatWebController.this.popupWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public final void onCloseWindow(WebView window) {
            try {
                ChatWebController.this.popupWebView.destroy();
            } catch (Exception e) {
                Log.d("Destroyed with Error ", e.getStackTrace().toString());
            }
            try {
                ChatWebController.this.popupDialog.dismiss();
            } catch (Exception e) {
                Log.d("Dismissed with Error: ", e.getStackTrace().toString());
            }
        }

    }
}
