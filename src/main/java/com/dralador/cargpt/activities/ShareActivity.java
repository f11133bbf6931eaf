/*
 * Entry point for shared links and search requests, open only to pro users; others are sent to
 * ProActivity. A text/plain ACTION_SEND starting with "http" loads the page in a WebView with the
 * "Android" bridge and ArticleWebViewClient. A "textToSearch" extra loads a Google search with
 * SearchWebViewClient instead. Page scripts report through ArticleBridge to whatever
 * articleListener loadArticle last set, and injectReadability evaluates a bundled script in the
 * current page. Both length limits are read from preferences into static fields on each pro
 * create.
 */
package com.dralador.cargpt.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.chatgpt.MainActionClickListener;
import app.chatgpt.AppPrefs;

import com.bumptech.glide.Glide;
import com.dralador.cargpt.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.PanelActionClickListener;
import app.callbacks.SafeRunnable;

import app.ui.handlers.ShareTextCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import androidx.core.content.ContextCompat;

public class ShareActivity extends Activity {

    public WebView webView;
    public TextView loaderText;
    public String[] pendingTexts ;
    /**
     * Null until loadArticle runs; the bridge drops results while it is null.
     */
    public ArticleListener articleListener;

    /**
     * Static, so shared by all instances and overwritten from preferences on each create that
     * passes the pro check; 2000 is both the initial value and the preference default.
     */
    public static int maxSearchLength = 2000;
    public static int maxSummarizeLength = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // The pro check comes first, so non-pro launches read no limits and log no events.
        if (!AppPrefs.isPro(this)) {
            startActivity(new Intent(this, ProActivity.class));
            finish();
            return;
        }

        maxSearchLength = getSharedPreferences("max_text_length_search", Context.MODE_PRIVATE).getInt("max_text_length_search", 2000);
        maxSummarizeLength = getSharedPreferences("max_text_length_summarize", Context.MODE_PRIVATE).getInt("max_text_length_summarize", 2000);
        // An ACTION_SEND with a null type skips to the textToSearch check. A non-text type does
        // nothing, so no layout is set.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
                if ("text/plain".equals(type)) {
                    String url = intent.getStringExtra(Intent.EXTRA_TEXT);
                    // A null text sets no layout, but the analytics event below is still logged.
                    if (url != null) {
                        setContentView(R.layout.activity_share);
                        // Only the "http" prefix is checked, so https links pass as well.
                        if (url.startsWith("http")) {
                            showLoader();
                            webView = findViewById(R.id.webView);
                            // Enable JavaScript
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.getSettings().setDomStorageEnabled(true);
                            webView.getSettings().setDatabaseEnabled(true);
                            webView.getSettings().setAppCacheEnabled(true);
                            webView.getSettings().setDatabaseEnabled(true);
                            webView.getSettings().setLoadWithOverviewMode(true);
                            webView.getSettings().setLoadsImagesAutomatically(false);
                            webView.loadUrl(url);
                            webView.addJavascriptInterface(new ArticleBridge(), "Android");
                            webView.setWebViewClient(new com.dralador.cargpt.activities.ArticleWebViewClient(this));
                        } else {
                            finish();
                            Toast.makeText(this, "Link is not valid.\nSummarize text available only for web pages", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Logged for every text/plain send, including invalid links and null text.
                    FirebaseAnalytics.getInstance(this).logEvent("summarize_text", null);
                }
            } else if (intent.hasExtra("textToSearch")) {
                setContentView(R.layout.activity_share);
                try {
                    // A Glide failure is only printed; the search still proceeds without the
                    // loader animation.
                    Glide.with(this).load(R.raw.search).into((ImageView) findViewById(R.id.imgLoader));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loaderText = findViewById(R.id.txtLoader);
                loaderText.setText("Searching...");
                findViewById(R.id.btnCancel).setOnClickListener(new PanelActionClickListener(this,2));
                String search = intent.getStringExtra("textToSearch");
                webView = findViewById(R.id.webView);
                // Enable JavaScript
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setDatabaseEnabled(true);
                webView.getSettings().setAppCacheEnabled(true);
                webView.getSettings().setDatabaseEnabled(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setLoadsImagesAutomatically(false);
                webView.addJavascriptInterface(new ArticleBridge(), "Android");
                webView.setWebViewClient(new com.dralador.cargpt.activities.SearchWebViewClient(this));

                // Uri.encode escapes the query, so spaces or "&" in the text cannot break the URL.
                webView.loadUrl("https://www.google.com/search?q=" + Uri.encode(search));

                FirebaseAnalytics.getInstance(this).logEvent("search_google", null);
            } else {
                // Any other intent opens the main screen.
                startActivity(new Intent(this, MainActivity.class));
            }

        // Share types that set no layout have no close button.
        if (findViewById(R.id.close) != null) {
            // Only the layout set by the two branches above contains this button.
            findViewById(R.id.close).setOnClickListener(new MainActionClickListener(this,2));
        }

    }

    /**
     * Set to true by loadArticle and not reset here.
     */
    public boolean summarizeStarted = false;

    public interface ArticleListener {
        void onArticleReady(String content);
    }

    public final class ArticleBridge {
        @JavascriptInterface
        public void onArticleParsed(String content) {
            Log.d("onArticleParsed", "onArticleParsed: " + content);
            ArticleListener listener = ShareActivity.this.articleListener;
            if (listener != null) {
                listener.onArticleReady(content);
            }
        }
    }

    /**
     * Replaces the loader text and animation with the summarize error message and image.
     */
    public final void showError() {
        ((TextView)findViewById(R.id.txtLoader)).setText(getString(R.string.error_summarize));
        ((ImageView)findViewById(R.id.imgLoader)).setImageDrawable(null);
        ((ImageView)findViewById(R.id.imgLoader)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.error_404));
    }
    public boolean finished = false;
    public int loadAttempts = 0;

    public interface ReadabilityCallback {}

    /** What the search script's result is handed to (SharePageHandler.ScriptCallback). */
    public interface SearchCallback {}

    /**
     * readLine strips line breaks, so each one is added back; without them a "//" comment in the
     * script would swallow the lines after it. The script is evaluated with no result callback,
     * and if the asset cannot be read nothing is injected.
     */
    public final void injectReadability(){
        try (InputStream is = getAssets().open("readability/readability.js");
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            String readabilityJs = sb.toString();
            webView.evaluateJavascript(readabilityJs, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * loaderText is assigned only in the textToSearch branch, so this must only run on the search
     * flow. It navigates, marks summarizing as started, points the bridge at a new
     * ShareTextCallback for this URL, and posts SafeRunnable 1000 ms later.
     */
    public final void loadArticle(String url) {
        // Load the article URL into the WebView
        webView.loadUrl(url);
        loaderText.setText("Looking for the best result...");
        showLoader();
        Log.d("onPageFinished", "onPageFinished: " + url);
        summarizeStarted = true;

        articleListener  = new ShareTextCallback(this, url);

        new Handler().postDelayed(new SafeRunnable(this, 1), 1000);

    }

    /**
     * Shows the rocket animation; the search branch loads its own search animation instead.
     */
    public final void showLoader(){
        try {
            Glide.with(ShareActivity.this).load(R.raw.rocket).into((ImageView)findViewById(R.id.imgLoader));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
