/*
 * Tests of sharing a link into ShareActivity with ACTION_SEND. The page is loaded in a WebView,
 * the injected script returns the parsed article through ArticleBridge, and the title, word count
 * and content are shown. Summarize sends the article, cut to the max_text_length_summarize
 * preference, on to MainActivity.
 */
package com.dralador.cargpt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralador.cargpt.activities.MainActivity;
import com.dralador.cargpt.activities.ProActivity;
import com.dralador.cargpt.activities.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ShareSummaryTest {

    static ShareActivity share(String text) {
        Intent i = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        return Robolectric.buildActivity(ShareActivity.class, i).setup().get();
    }

    /** The page loads, readability is injected, and the article it hands back is parsed. */
    static ShareActivity parsed(String json) {
        ShareActivity a = share("https://news.example/a");
        WebView web = a.findViewById(R.id.webView);
        ShadowWebView sw = shadowOf(web);
        assertEquals("https://news.example/a", sw.getLastLoadedUrl());
        sw.getWebViewClient().onPageFinished(web, "https://news.example/a");
        // The page must have been given the script that reports back through
        // Android.onArticleParsed.
        assertTrue(sw.getLastEvaluatedJavascript().contains("Android.onArticleParsed"));
        ((ShareActivity.ArticleBridge) sw.getJavascriptInterface("Android")).onArticleParsed(json);
        TestApp.idle();
        return a;
    }

    @Test
    public void sharedPageIsShownAndSentToTheChatCut() {
        TestApp.pref("isPro", true);
        // With a limit of 12, "one two three four" is cut to "one two thre" (3+1+3+1+4
        // characters).
        TestApp.pref("max_text_length_summarize", 12);
        ShareActivity a = parsed("{\"title\":\"News\",\"content\":\"one two three four\",\"lang\":\"en\"}");
        // The word count comes from the content: four space-separated words.
        assertEquals("News (4 words)", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals("one two three four", ((TextView) a.findViewById(R.id.content)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.lnrLoader).getVisibility());
        View summarize = a.findViewById(R.id.btn_summarize);
        assertEquals(View.VISIBLE, summarize.getVisibility());
        summarize.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("sharedTextToSummarize").contains("\"content\":\"one two thre\""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void freeUsersGoToProAndBadInputFails() {
        ShareActivity free = share("https://news.example/a");
        // Without isPro, a shared link sends the user to the pro screen and closes.
        assertTrue(free.isFinishing());
        assertEquals(ProActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
        TestApp.pref("isPro", true);
        ShareActivity text = share("just some words");
        assertTrue(text.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Link is not valid"));
        Intent image = new Intent(Intent.ACTION_SEND).setType("image/png");
        // A share with no text is not rejected at once, unlike non-link text.
        assertFalse(Robolectric.buildActivity(ShareActivity.class, image).setup().get().isFinishing());
        // isPro is still set here, so the unparsable article reaches the error path.
        ShareActivity bad = parsed("not json");
        assertEquals(bad.getString(R.string.error_summarize), ((TextView) bad.findViewById(R.id.txtLoader)).getText().toString());
        assertEquals(View.GONE, bad.findViewById(R.id.btn_summarize).getVisibility());
    }
}
