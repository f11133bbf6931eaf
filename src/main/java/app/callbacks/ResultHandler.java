/*
 * Adapter implementing several callback interfaces over one untyped target, with each method
 * casting it to the type its caller supplies. For chat, onResult clears the chat's pending
 * callback, keeps non-empty text as the last result, and translates it from an auto-detected
 * language into the saved target language, with a CallbackAdapter receiving the translation. test
 * decides campaign eligibility from the campaign's own limit or from the age of a cache file. then
 * ignores the task and only counts down a latch.
 */
package app.callbacks;

import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import app.chatgpt.AppPrefs;
import app.chatgpt.SummaryCallback;

public final class ResultHandler implements SummaryCallback, p9.a_2, Continuation, fd.a_2, q9.b_2, fd.d_2 {
    public final Object target;

    public ResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        ((eb.w_2) this.target).j = true;
    }

    @Override
    public boolean test(Object state) {
        eb.h_2 eligibility = (eb.h_2) this.target;
        fc.e_2 campaign = (fc.e_2) state;
        Objects.requireNonNull(eligibility);
        long limit = campaign.L();
        long now = eligibility.c.a();
        File file = new File(eligibility.b.getApplicationContext().getFilesDir(), "fiam_eligible_campaigns_cache_file");
        // A non-zero limit decides on its own: the campaign is eligible while the clock reads
        // before it. With no limit, a missing cache file counts as eligible.
        if (limit != 0) {
            return now < limit;
        } else if (!file.exists()) {
            return true;
        } else {
            // the cache file counts as fresh for one day after it was written
            return now < file.lastModified() + TimeUnit.DAYS.toMillis(1);
        }
    }

    @Override
    public void onResult(String text) {
        ChatView chat = (ChatView) this.target;
        // Cleared on every result, including null or empty text, which then stops without changing
        // lastResult.
        chat.pendingCallback = null;

        if (text != null && !text.isEmpty()) {
            chat.lastResult = text;

            // The target language falls back to the device's default language code when no
            // "translateLang" preference is saved.
            String targetLang = AppPrefs.getString(chat.context, "translateLang", Locale.getDefault().getLanguage());
            chat.translateText(chat.lastResult, "auto", targetLang, new CallbackAdapter(chat));
        }
    }

    @Override
    public Object then(Task task) {
        CountDownLatch latch = (CountDownLatch) this.target;
        ExecutorService executor = r9.j0_2.a;
        // The task's outcome is ignored; its completion only releases one count on the latch.
        latch.countDown();
        return null;
    }

    @Override
    public void a(q9.a_2 listener) {
        n9.a_2 assResultDispatcher = (n9.a_2) this.target;
        synchronized (assResultDispatcher) {
            // All under the dispatcher's lock: the listener is also kept in d only while c is a
            // q9.c_2, and in every case it is passed to c.a.
            if (assResultDispatcher.c instanceof q9.c_2) {
                assResultDispatcher.d.add(listener);
            }

            assResultDispatcher.c.a(listener);
        }
    }

    @Override
    public void f(Bundle bundle) {
        ((n9.a_2) this.target).b.f(bundle);
    }
}
