/*
 * These tests cover the web chat mode of ChatView and ChatWebController: loading the chat page
 * with the downloaded script config, handling login and off-site links, and the bridge callbacks
 * that stream, speak, save and format replies. They also cover shared articles being summarized,
 * popup windows, refresh, switching from the custom panel, and capacity retries. Each test resets
 * the static singletons and auth listeners and opens MainActivity with customMode off through web.
 * It then calls the bridge directly or from another thread and advances the main looper by exact
 * amounts to check timed states.
 */
package com.dralador.cargpt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.billing.BillingManager;
import app.callbacks.ChatView;
import app.callbacks.CustomMainPanel;
import app.chatgpt.AppPrefs;
import app.chatgpt.AuthStateManager;
import app.chatgpt.ChatWebController;
import app.chatgpt.SpeechPlayer;
import app.config.ApiConfig;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WebChatTest {
    BackendServer server;
    ChatView c;
    ShadowWebView w;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.startForApp(0);
        ChatView.instance = null;
        ChatWebController.instance = null;
        CustomMainPanel.instance = null;
        BillingManager.instance = null;
        // The auth listener list is static, so it is emptied to stop listeners from earlier
        // activities receiving events.
        AuthStateManager.listeners.clear();
        java.lang.reflect.Field f = SpeechPlayer.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
        // Cancelling the auth timer keeps it from firing after the test has ended.
        if (AuthStateManager.getInstance().timer != null) AuthStateManager.getInstance().timer.cancel();
    }

    static void idle(int ms) {
        // Advances the main looper by ms, running the tasks that fall due in that span.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void web(Intent intent) {
        TestApp.pref("customMode", false);
        TestApp.signedIn();
        // The intent's extras reach the activity; ChatView.instance and the shadow web view are
        // captured only after setup has run.
        Robolectric.buildActivity(com.dralador.cargpt.activities.MainActivity.class, intent).setup();
        TestApp.idle();
        c = ChatView.instance;
        w = shadowOf(c.webView);
    }

    ChatView.JsBridge bridge() {
        // This is the object registered under "Android", the name the page scripts call.
        return (ChatView.JsBridge) w.getJavascriptInterface("Android");
    }

    @Test
    public void setupWithoutCustomModeLoadsTheChatPageWithTheConfig() {
        web(new Intent());
        assertEquals("https://chat.openai.com/chat", w.getLastLoadedUrl());
        // The config is written as config.json under the "app" external files directory, and its
        // scripts are what the page is sent.
        assertTrue(new File(c.context.getExternalFilesDir("app"), "config.json").exists());
        ApiConfig cfg = ApiConfig.getInstance();
        assertTrue(cfg.submitScript.contains("click()") && cfg.waitForPartialResultScript.contains("Android.onPartialResult"));
        assertEquals(cfg.chatReadyScript, w.getLastEvaluatedJavascript());
        assertEquals(View.VISIBLE, c.coverView.getVisibility());
        assertEquals(View.VISIBLE, c.refreshButton.getVisibility());
        // The cover is still shown at 1900 ms and gone by 2100 ms, so it hides between those two
        // points.
        idle(1900);
        assertEquals(View.VISIBLE, c.coverView.getVisibility());
        idle(200);
        assertEquals(View.GONE, c.coverView.getVisibility());
        android.webkit.WebViewClient client = w.getWebViewClient();
        client.shouldOverrideUrlLoading(c.webView, "https://chat.openai.com/auth/login?next=1");
        // Navigating to a login URL raises the Login auth event.
        assertEquals(AuthStateManager.AuthEvent.Login, AuthStateManager.getInstance().lastEvent);
        // about:blank is loaded first so that the later check sees a new load of the chat page
        // rather than the old one.
        c.webView.loadUrl("about:blank");
        client.shouldOverrideUrlLoading(c.webView, "https://openai.com/blog/chatgpt/");
        // An off-site link is not followed; the chat page is loaded again instead.
        assertEquals("https://chat.openai.com/chat", w.getLastLoadedUrl());
    }

    /** The page calls its bridge on its own thread. */
    static void fromPage(Runnable call) throws InterruptedException {
        // The call runs on a new thread that is joined at once, so the bridge is entered off the
        // main thread and anything it posts runs only at the next idle.
        Thread page = new Thread(call);
        page.start();
        page.join();
    }

    @Test
    public void pageCallbacksStreamSpeakAndSaveTheReply() throws Exception {
        web(new Intent());
        ChatView.JsBridge js = bridge();
        fromPage(js::onChatReady);
        assertEquals(AuthStateManager.AuthEvent.Chat, AuthStateManager.getInstance().lastEvent);
        idle(0);
        // onChatReady posts the panel's display, so it shows only after the idle.
        assertEquals(View.VISIBLE, c.googleUi.panel.getVisibility());
        assertTrue(c.googleUi.sendButton.hasOnClickListeners() && c.googleUi.closeIcon.hasOnClickListeners());
        c.webView.evaluateJavascript("x", null);
        idle(4000);
        // With "x" still the last script after 4 s, no script was evaluated in that span.
        assertEquals("x", w.getLastEvaluatedJavascript());
        c.currentText = "hello";
        ((android.media.AudioManager) c.context.getSystemService("audio")).setStreamVolume(3, 5, 0);
        // The music stream was set to volume 5 just above (stream 3 is STREAM_MUSIC), because a
        // muted stream holds streamed text back.
        js.onPartialResult("Hi there. ");
        js.onPartialResult("Bye.");
        // Partial results are appended into lastResult, giving "Hi there. Bye.".
        assertEquals("Hi there. Bye.", c.lastResult);
        ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.US);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Both parts were queued before the engine was ready, and they are spoken in order once it
        // starts.
        assertEquals(List.of("Hi there. ", "Bye."), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
        c.googleUi.panel.setVisibility(View.GONE);
        fromPage(() -> js.onCompleted("Hi there. Bye."));
        // onCompleted marks the result as pending and brings back the hidden panel, and history
        // gains one entry.
        assertTrue(c.resultPending);
        idle(0);
        assertEquals(View.VISIBLE, c.googleUi.panel.getVisibility());
        TestApp.waitFor(() -> AppPrefs.getHistory(c.context).size() == 1);
        String[] got = new String[1];
        c.pendingCallback = t -> got[0] = t;
        js.onResult("<p>Top</p><ul><li>a</li><li>b</li></ul><ol><li>c</li></ol><b>d</b>");
        // HTML becomes text: a paragraph is followed by a blank line, list items become "  • a" or
        // "  1. c", and bold text is kept plain.
        assertEquals("Top\n\n  • a\n  • b\n\n\n  1. c\n\nd", got[0]);
        // The callback is cleared after one use, and the result is saved as a second history
        // entry.
        assertNull(c.pendingCallback);
        TestApp.waitFor(() -> AppPrefs.getHistory(c.context).size() == 2);
    }

    /** The shared article; lang is its JSON value. */
    String summarize(String lang) {
        // lang is inserted raw, so callers pass "\"en\"", "\"de\"" or null; the content contains
        // escaped quotes and a newline.
        return summarizeShared("{\"title\":\"T\",\"content\":\"He said \\\"hi\\\"\\nbye\",\"lang\":" + lang + "}");
    }

    String summarizeShared(String payload) {
        // The article arrives in the sharedTextToSummarize extra and waits for onChatReady; after
        // 3000 ms the last script is the one that sets the text.
        web(new Intent().putExtra("sharedTextToSummarize", payload));
        bridge().onChatReady();
        idle(3000);
        return w.getLastEvaluatedJavascript();
    }

    @Test
    public void sharedArticleIsSummarizedOnceTheChatIsReady() {
        ApiConfig cfg = ApiConfig.getInstance();
        // Double quotes in the content become \' and the newline is dropped, so "He said
        // \"hi\"\nbye" turns into "He said \'hi\'bye".
        assertEquals(cfg.setTextScript + "\"Summarize the following text: He said \\'hi\\'bye\";", summarize("\"en\""));
        idle(1000);
        // A second later the script that waits for partial results runs.
        assertEquals(cfg.waitForPartialResultScript, w.getLastEvaluatedJavascript());
        bridge().onChatReady();
        idle(3500);
        // A second onChatReady does not send the summary again, so the waiting script stays the
        // last one.
        assertEquals(cfg.waitForPartialResultScript, w.getLastEvaluatedJavascript());
        // Only "en" keeps the plain prompt; "de", and null as well, add "in English".
        assertTrue(summarize("\"de\"").startsWith(cfg.setTextScript + "\"Summarize the following text in English: He"));
        assertTrue(summarize("\"en\"").startsWith(cfg.setTextScript + "\"Summarize the following text: He"));
        assertTrue(summarize("null").startsWith(cfg.setTextScript + "\"Summarize the following text in English: He"));
        // An unparsable payload shows the error_summarize toast.
        summarizeShared("not json");
        assertEquals(c.context.getString(R.string.error_summarize), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popupWindowsCloseTheirOwnView() {
        web(new Intent());
        WebView[] popups = new WebView[2];
        android.app.AlertDialog[] dialogs = new android.app.AlertDialog[2];
        WebView opener = c.webView;
        for (int i = 0; i < 2; i++) {
            // A new window needs a message on the main looper carrying a WebViewTransport.
            android.os.Message msg = android.os.Message.obtain(new android.os.Handler(android.os.Looper.getMainLooper()));
            msg.obj = opener.new WebViewTransport();
            assertTrue(shadowOf(opener).getWebChromeClient().onCreateWindow(opener, false, true, msg));
            // Each popup opens from the previous one and replaces the controller's popupWebView
            // and popupDialog, so both are captured inside the loop.
            opener = popups[i] = ChatWebController.instance.popupWebView;
            dialogs[i] = ChatWebController.instance.popupDialog;
        }
        // The positive button destroys only the first popup's own view.
        dialogs[0].getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(shadowOf(popups[0]).wasDestroyCalled());
        assertFalse(shadowOf(popups[1]).wasDestroyCalled());
        // Cancelling the second dialog destroys the second popup's view.
        dialogs[1].cancel();
        idle(0);
        assertTrue(shadowOf(popups[1]).wasDestroyCalled());
    }

    @Test
    public void refreshShowsTheCoverAndReloads() {
        web(new Intent());
        idle(5000);
        // The pushed history entry becomes the page that refresh reloads.
        w.pushEntryToHistory("https://chat.openai.com/c/42");
        c.refreshButton.performClick();
        assertEquals(View.VISIBLE, c.coverView.getVisibility());
        assertEquals("https://chat.openai.com/c/42", w.getLastLoadedUrl());
        idle(3000);
        // The cover is gone within 3000 ms and the billing banner is attached to a view.
        assertEquals(View.GONE, c.coverView.getVisibility());
        assertNotNull(BillingManager.getInstance().banner.getParent());
    }

    @Test
    public void panelCloseButtonSwitchesToWebChat() {
        // main() opens the screen with the custom panel, which its close button then leaves.
        TestApp.main();
        c = ChatView.instance;
        c.rootView.findViewById(R.id.btnCloseCustomMain).performClick();
        assertEquals(View.GONE, c.rootView.findViewById(R.id.layoutCustomMain).getVisibility());
        // Closing the panel hides it, sets mode to 2, loads the chat page and registers the
        // bridge.
        assertEquals(2, c.mode);
        assertEquals("https://chat.openai.com/chat", shadowOf(c.webView).getLastLoadedUrl());
        assertNotNull(shadowOf(c.webView).getJavascriptInterface("Android"));
    }

    @Test
    public void bridgeBranches() {
        TestApp.pref("isPremium", true);
        TestApp.pref("translateToEnglish", true);
        TestApp.pref("isNewUser", false);
        web(new Intent());
        idle(2900);
        // With these preferences the cover lasts longer: it is visible at 2900 ms and gone by 3100
        // ms, and billing connects.
        assertEquals(View.VISIBLE, c.coverView.getVisibility());
        idle(200);
        assertEquals(View.GONE, c.coverView.getVisibility());
        assertTrue(BillingManager.getInstance().connected);
        ChatView.JsBridge js = bridge();
        c.currentText = "q";
        js.onPartialResult("An error occurred. x");
        TestApp.idle();
        // A partial result starting with "An error occurred." shows the error toast, and
        // autoReader stays null.
        assertTrue(ShadowToast.showedToast("The chat answered with an error. Please try again."));
        assertNull(c.autoReader);
        js.onCompleted("done");
        js.onResult("<p>done</p>");
        // onResult turns "<p>done</p>" into "done\n".
        assertEquals("done\n", c.lastResult);
        idle(62600);
        // After about a minute of looper time the capacity check script runs, which counts as the
        // first retry.
        assertEquals(ApiConfig.getInstance().identifyCapacityScript, w.getLastEvaluatedJavascript());
        ChatWebController wc = ChatWebController.instance;
        assertEquals(1, wc.capacityRetries);
        for (int i = 2; i <= 5; i++) {
            js.onChatInCapacity();
            idle(2600);
            // Each further onChatInCapacity followed by 2600 ms raises the count by one, up to 5.
            assertEquals(i, wc.capacityRetries);
        }
        c.webView.loadUrl("about:blank");
        js.onChatInCapacity();
        idle(2600);
        // After a sixth onChatInCapacity with about:blank loaded, the count is back to 0 and
        // about:blank is still the last loaded URL.
        assertEquals(0, wc.capacityRetries);
        assertEquals("about:blank", w.getLastLoadedUrl());
        // No reply was added to history in this test.
        assertTrue(AppPrefs.getHistory(c.context).isEmpty());
    }
}
