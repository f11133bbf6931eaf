/*
 * Holds two objects whose meaning depends on the method called: onArticleReady reads them as a
 * ShareActivity and a source URL, handle() as two Dispatcher.Handlers, and execute() as an
 * Uploader and a Destination. In the share path, article JSON is checked and cut to length, then
 * turned into a SearchResult. That result reaches the TranslateCallback registered in
 * WebSearchService after 1.5 seconds. An unreadable page moves on to the next pending text, or
 * closes the screen once all of them have been tried.
 */
package app.ui.handlers;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dralador.cargpt.activities.ShareActivity;
import com.dralador.cargpt.model.Article;
import com.dralador.cargpt.model.SearchResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Objects;

import app.callbacks.FollowUpRunnable;
import app.chat.SearchResultTask;
import app.chat.TranslateCallback;
import app.chatgpt.WebSearchService;
import app.delivery.Destination;
import app.events.Dispatcher;
import app.events.Event;
import app.transport.Guard;
import app.uploader.Uploader;

public final class ShareTextCallback implements ShareActivity.ArticleListener, Guard.Section, Dispatcher.Handler {
    public final Object activity;
    public final Object sourceUrl;

    public ShareTextCallback(Object first, Object second) {
        this.activity = first;
        this.sourceUrl = second;
    }

    @Override
    public final void onArticleReady(String text) {
        ShareActivity shareActivity = (ShareActivity) this.activity;
        String url = (String) this.sourceUrl;
        Objects.requireNonNull(shareActivity);
        try {
            boolean isReadable;
            // Video and social sites are skipped, as are texts too short to be an article
            if (url.contains("youtube") || url.contains("youtu.be") || url.contains("facebook") || url.contains("twitter") || url.contains("instagram") || url.contains("play.google") || text.length() <= 200) {
                isReadable = false;
            } else {
                isReadable = true;
            }
            // Example: a page from any other site with 201 characters of text is parsed, and one
            // with exactly 200 goes to the retry branch.
            if (isReadable) {
                Article article = new Gson().fromJson(text, Article.class);
                String content = article.content;
                // Content longer than ShareActivity.maxSearchLength is cut to that many
                // characters.
                if (content.length() > ShareActivity.maxSearchLength) {
                    content = content.substring(0, ShareActivity.maxSearchLength);
                }
                article.content = content;
                // Only the content, title and lang fields, plus the shared URL, are copied into
                // the SearchResult.
                SearchResult result = new SearchResult();
                result.content = article.content;
                result.title = article.title;
                result.url = url;
                result.lang = article.lang;
                // If no callback is set, the result is not delivered, yet the screen still
                // finishes.
                if (WebSearchService.instance == null) {
                    WebSearchService.instance = new WebSearchService();
                }
                WebSearchService.Callback listener = WebSearchService.instance.callback;
                if (listener != null) {
                    // The callback is cast to TranslateCallback, so any other Callback
                    // implementation throws ClassCastException here.
                    TranslateCallback translateCallback = (TranslateCallback) listener;
                    // SearchResultTask runs on the main looper 1500 ms later, after the finish()
                    // below has already been called.
                    new Handler(Looper.getMainLooper()).postDelayed(new SearchResultTask(translateCallback, result, translateCallback.context), 1500L);
                }
                shareActivity.finish();
            } else if (shareActivity.pendingTexts.length > shareActivity.loadAttempts) {
                shareActivity.runOnUiThread(new FollowUpRunnable(shareActivity, 4));
            } else {
                shareActivity.finish();
                Toast.makeText(shareActivity, "No readable text found", Toast.LENGTH_LONG).show();
            }
        } catch (JsonSyntaxException e) {
            // Malformed article JSON is printed and reported through showError, and the next
            // pending text is not tried.
            e.printStackTrace();
            shareActivity.showError();
        }
    }

    @Override
    public final void handle(Event event) {
        // The event goes to the first held object, then to the second.
        for (Dispatcher.Handler handler : new Dispatcher.Handler[]{(Dispatcher.Handler) this.activity, (Dispatcher.Handler) this.sourceUrl}) {
            handler.handle(event);
        }
    }

    @Override
    public final Object execute() {
        // Loads the pending entries for the given Destination from the Uploader's eventStore.
        return ((Uploader) this.activity).eventStore.loadPending((Destination) this.sourceUrl);
    }
}
