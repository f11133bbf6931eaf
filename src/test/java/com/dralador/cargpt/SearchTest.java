/*
 * Tests of web search from the chat. The chat page reports ready through its JavaScript bridge,
 * and the query is typed into the Ask panel. Sending starts a ShareActivity that loads Google,
 * injects the result script and gets back a JSON list of links. Each link page is then loaded, and
 * the parsed article is delivered through the ArticleBridge. The chosen article is summarized into
 * the chat, and asked() reads the JavaScript last sent to the chat WebView.
 */
package com.dralador.cargpt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.callbacks.ChatView;
import app.chatgpt.WebSearchService;
import backend.BackendServer;
import com.dralador.cargpt.activities.MainActivity;
import com.dralador.cargpt.activities.ShareActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    BackendServer server;
    /**
     * 25 characters repeated 10 times gives a 250-character body.
     */
    static final String BODY = "Fast cars and safe cars. ".repeat(10);

    @Before
    public void start() throws Exception {
        server = BackendServer.startForApp(0);
        WebSearchService.instance = null;
        TestApp.pref("customMode", false);
        TestApp.pref("isAppVerified", true);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The chat page is ready (the Ask panel binds) and the user types a search. */
    static MainActivity chat(String query) {
        MainActivity m = TestApp.main();
        ((ChatView.JsBridge) shadowOf(ChatView.instance.webView).getJavascriptInterface("Android")).onChatReady();
        TestApp.idle();
        ChatView.instance.googleUi.inputField.setText(query);
        return m;
    }

    /** Sends; the search page loads and its result script answers with these links. */
    static ShareActivity search(MainActivity m, String links) {
        ChatView.instance.googleUi.sendButton.performClick();
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        ShadowWebView sw = shadowOf(s.webView);
        // The query is expected URL-encoded with %20, so the search helper works only for "best
        // cars".
        assertEquals("https://www.google.com/search?q=best%20cars", sw.getLastLoadedUrl());
        sw.getWebViewClient().onPageFinished(s.webView, sw.getLastLoadedUrl());
        TestApp.idle();
        // The injected script must be the one stored in the google_result_script preference. The
        // "?" default makes a missing script fail.
        assertEquals(s.getSharedPreferences("google_result_script", 0).getString("google_result_script", "?"), sw.getLastEvaluatedJavascript());
        sw.getLastEvaluatedJavascriptCallback().onReceiveValue(links);
        // Advances the main looper so that the posted work loading the first link runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return s;
    }

    static void page(ShareActivity s, String url, String json) {
        ShadowWebView sw = shadowOf(s.webView);
        assertEquals(url, sw.getLastLoadedUrl());
        // The page must have been given the script that reports back through
        // Android.onArticleParsed.
        assertTrue(sw.getLastEvaluatedJavascript().contains("Android.onArticleParsed"));
        ((ShareActivity.ArticleBridge) sw.getJavascriptInterface("Android")).onArticleParsed(json);
    }

    static String article(String lang) {
        return "{\"title\":\"Best cars\",\"lang\":\"" + lang + "\",\"content\":\"" + BODY + "\"}";
    }

    static String asked() {
        return shadowOf(ChatView.instance.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void searchAsksTheChatWithTheFirstReadableResult() {
        TestApp.pref("isProUser", true);
        TestApp.pref("isPro", true); // the re-verification takes the cached isProUser away
        MainActivity m = chat("best cars");
        TestApp.pref("max_text_length_search", 30);
        // Allows 30 characters of article text in the prompt.
        ShareActivity s = search(m, "[\"https://youtube.com/v\",\"https://cars.example/best\"]");
        page(s, "https://youtube.com/v", article("en"));
        page(s, "https://cars.example/best", article("en"));
        assertTrue(s.isFinishing());
        // BODY cut to 30 characters is "Fast cars and safe cars. Fast", which is followed directly
        // by the closing quote.
        TestApp.waitFor(() -> asked().contains("best cars. Summarize the following text: " + BODY.substring(0, 30) + "\""));
        TextView title = m.findViewById(R.id.txtGoogleResult);
        assertEquals("Best cars", title.getText().toString());
        assertEquals(View.VISIBLE, m.findViewById(R.id.googleLnr3).getVisibility());
        title.performClick();
        // The result title opens the second link, not the first, even though both pages returned
        // the same article.
        assertEquals("https://cars.example/best", shadowOf(m).getNextStartedActivity().getDataString());
    }

    @Test
    public void freeUsersSendNothing() {
        MainActivity m = chat("best cars");
        ChatView.instance.googleUi.sendButton.performClick();
        assertNull(shadowOf(m).getNextStartedActivity());
        // A free user's send leaves the search service unset and shows the upgrade dialog instead.
        assertNull(WebSearchService.instance);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button_supergpt_dialog).isShown());
    }

    @Test
    public void noResultsUnreadablePagesAndTranslation() {
        TestApp.pref("isProUser", true);
        TestApp.pref("isPro", true); // the re-verification takes the cached isProUser away
        MainActivity m = chat("best cars");
        ShareActivity s = search(m, "[]");
        // An empty link list ends the search at once with a toast.
        assertTrue(s.isFinishing());
        assertEquals("No results found", ShadowToast.getTextOfLatestToast());
        s = search(m, "[\"https://cars.example/a\"]");
        // An article with too little content is skipped, and with no other links the search ends.
        page(s, "https://cars.example/a", "{\"content\":\"short\"}");
        assertTrue(s.isFinishing());
        assertEquals("No readable text found", ShadowToast.getTextOfLatestToast());
        s = search(m, "[\"https://autos.example/de\"]");
        page(s, "https://autos.example/de", article("de"));
        // A non-English article asks for an English summary.
        TestApp.waitFor(() -> asked().contains("best cars. Summarize the following text in English:"));
        s = search(m, "[\"https://cars.example/en\"]");
        page(s, "https://cars.example/en", article("en"));
        TestApp.waitFor(() -> asked().contains("best cars. Summarize the following text: "));
        TestApp.pref("translateToEnglish", true);
        s = search(m, "[\"https://autos.example/de\"]");
        page(s, "https://autos.example/de", article("de"));
        TestApp.waitFor(() -> asked().contains("best cars. Summarize the following text in English:"));
        // With translateToEnglish on, the prompt also contains "[en]".
        assertTrue(asked().contains("[en]"));
    }
}
