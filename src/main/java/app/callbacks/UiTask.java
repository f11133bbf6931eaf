/*
 * Runnable that does one posted step chosen by kind, casting target and payload per case:
 * resetting a CustomMainPanel under a new title, running a stored result script on a ShareActivity
 * page, appending streamed text to an ImageGeneratorPanel, or passing work from an x9.c_2 at
 * HIGHEST priority and releasing a latch.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;

import com.dralador.cargpt.activities.SharePageHandler;
import com.dralador.cargpt.activities.ShareActivity;

import app.chat.ImageGeneratorPanel;
import app.ui.handlers.ShareResultCallback;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class UiTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CustomMainPanel panel = (CustomMainPanel) target;
                String title = (String) payload;
                panel.titleView.setText(title);
                panel.contentView.setText("");
                panel.bigTitleView.setVisibility(View.GONE);
                return;
            case 1:
                String url;
                SharePageHandler pageHandler = (SharePageHandler) target;
                url = (String) payload;
                Objects.requireNonNull(pageHandler);
                if (url.contains("https://www.google")) {
                    ShareActivity activity = pageHandler.activity;
                    SharePageHandler.ScriptCallback scriptCallback = new SharePageHandler.ScriptCallback(pageHandler);
                    String script = activity.getSharedPreferences("google_result_script", Context.MODE_PRIVATE).getString("google_result_script", "");
                    // Setting finished before evaluating means later matching loads skip the
                    // script while the flag stays true; the ShareResultCallback gets the activity
                    // and a ScriptCallback for the handler.
                    if (!activity.finished) {
                        activity.finished = true;
                        activity.webView.evaluateJavascript(script, new ShareResultCallback(activity, scriptCallback));
                    }
                }
                return;
            case 2:
                ImageGeneratorPanel imagePanel = (ImageGeneratorPanel) target;
                String text = (String) payload;
                imagePanel.contentText.append(text);
                return;
            default:
                x9.c_2 sender = (x9.c_2) target;
                CountDownLatch countdownlatch = (CountDownLatch) payload;
                e5.f_2<t9.a0_2> transport = sender.g;
                e5.d_2 highest = e5.d_2.HIGHEST;
                // Only an h5.u transport is accepted; anything else throws
                // IllegalArgumentException before the latch is counted down.
                if (!(transport instanceof h5.u)) {
                    throw new IllegalArgumentException("Expected instance of TransportImpl.");
                }
                h5.r_2 prioritized = ((h5.u) transport).a.e(highest);
                h5.w_2.a().d.a(prioritized, 1);
                // Counting down lets a thread waiting on this latch continue once the hand-off
                // call has returned.
                countdownlatch.countDown();
                return;
        }
    }

    public UiTask(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
