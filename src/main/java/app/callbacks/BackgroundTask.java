/*
 * Runnable that performs one posted piece of work chosen by kind, with target and payload cast per
 * case: kind 0 appends streamed text to a CustomMainPanel, kind 1 fills a ShareActivity from
 * article JSON, kinds 2 to 4 forward values to other objects, and any other kind calls cu.b. Every
 * case ends after its own work, so one piece of work runs per run() call.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chatgpt.ShareClickListener;

import com.dralador.cargpt.activities.ShareActivity;
import com.dralador.cargpt.model.Article;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.inmobi.ads.R;
import com.inmobi.media.cu;

import java.util.Date;
import java.util.Objects;

import o8.u1_2;

public final class BackgroundTask implements Runnable {
    public final int kind;

    public final Object target;
    public final Object payload;

    @Override
    public final void run() {
        CustomMainPanel panel;
        String text;
        TextView titleView;
        String wordCount;
        switch (kind) {
            default:
                cu.b((cu) target, (String) payload);
                return;
            case 1:
                ShareActivity activity = (ShareActivity) target;
                String articleJson = (String) payload;
                Objects.requireNonNull(activity);
                // Any failure while parsing or filling the views, such as malformed JSON, a null
                // content field or a missing view, is caught and turned into the activity's error
                // state.
                try {
                    Article article = new Gson().fromJson(articleJson, Article.class);
                    titleView = (TextView) activity.findViewById(R.id.title);
                    text = article.title;
                    // The count is the number of pieces after splitting on runs of whitespace:
                    // "one two  three" gives " (3 words)"; a leading space adds an empty first
                    // piece, so " one two" also gives 3, and empty content gives 1.
                    wordCount = " (" + article.content.split("\\s+").length + " words)";
                    titleView.setText(text + wordCount);
                    TextView contentView = (TextView) activity.findViewById(com.dralador.cargpt.R.id.content);
                    contentView.setText(article.content);
                    // Once the text is in place the loader is hidden and the summarize button
                    // shown, with a ShareClickListener of kind 1 that receives the parsed article.
                    activity.findViewById(com.dralador.cargpt.R.id.lnrLoader).setVisibility(View.GONE);
                    activity.findViewById(com.dralador.cargpt.R.id.btn_summarize).setVisibility(View.VISIBLE);
                    activity.findViewById(com.dralador.cargpt.R.id.btn_summarize).setOnClickListener(new ShareClickListener(activity, article, 1));
                    RelativeLayout mainLayout = (RelativeLayout) activity.findViewById(com.dralador.cargpt.R.id.rltMain);
                    // The main layout fills the screen once the web view is hidden.
                    mainLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mainLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    activity.webView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.showError();
                }
                return;
            case 2:
                qa.a_2.c_2 streamCallback = (qa.a_2.c_2) target;
                Object obj = payload;
                // Passes u1_2.g the outer object's simple class name, its identity hash for the %x
                // and the payload, then hands the payload to that outer object's f.
                u1_2.g(1, streamCallback.this$0.getClass().getSimpleName(), "(%x) Stream received: %s", System.identityHashCode(streamCallback.this$0), obj);
                streamCallback.this$0.f(obj);
                return;
            case 3:
                eb.a_2 experimentHandler = (eb.a_2) target;
                ua.k_2 experiment = (ua.k_2) payload;
                Objects.requireNonNull(experimentHandler);
                try {
                    zc.c_2.i("Updating active experiment: " + experiment.toString());
                    // Builds a d9.b_2 from six values of the experiment, with its L() value
                    // wrapped as a Date, and passes it to the handler's a.a.
                    experimentHandler.a.a(new d9.b_2(experiment.K(), experiment.P(), experiment.N(), new Date(experiment.L()), experiment.O(), experiment.M()));
                    return;
                } catch (d9.a_2 abtException) {
                    zc.c_2.j("Unable to set experiment as active with ABT, missing analytics?\n" + abtException.getMessage());
                    return;
                }
            case 4:
                qb.q_2 q2;
                TaskCompletionSource taskcompletionsource;
                q2 = (qb.q_2) target;
                taskcompletionsource = (TaskCompletionSource) payload;
                Objects.requireNonNull(q2);
                try {
                    // Whatever q2.a() returns completes the task source, and an exception it
                    // throws fails the source instead.
                    taskcompletionsource.setResult(q2.a());
                } catch (Exception e) {
                    taskcompletionsource.setException(e);
                }
                return;
            case 0:
                break;
        }
        // Kind 0 leaves the switch by break and lands here: the streamed text is appended to what
        // the panel already shows, and the dots icon gives way to the footer.
        panel = (CustomMainPanel) target;
        text = (String) payload;
        panel.contentView.append(text);
        panel.dotsIcon.setVisibility(View.GONE);
        panel.footerView.setVisibility(View.VISIBLE);
        return;
    }

    public BackgroundTask(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
