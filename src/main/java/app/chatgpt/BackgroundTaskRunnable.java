/*
 * Runs one of three actions chosen by kind, with target and argument cast to the types that kind
 * expects. Kind 0 takes a ChatWebController and a Context. For premium users it hides the loading
 * view and starts the billing connection; for others it posts a HidePanelRunnable with code 1 two
 * seconds later. Kind 1 resets a CustomMainPanel to a waiting state with an animated dots image.
 * Any other kind runs a Callable and passes its value or exception to a TaskCompletionSource.
 */
package app.chatgpt;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import app.billing.BillingManager;
import app.callbacks.CustomMainPanel;
import app.callbacks.HidePanelRunnable;
import app.context.ChatContext;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dralador.cargpt.R;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class BackgroundTaskRunnable implements Runnable {

    /**
     * Picks the branch in run. Only 0 and 1 are named cases, and every other value falls to the
     * Callable branch. A kind that does not match the objects passed in fails with a
     * ClassCastException at the casts.
     */
    public final int kind;

    public final Object target;

    public final Object argument;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ChatWebController chatWebController = (ChatWebController) target;
                Context context = (Context) argument;
                Objects.requireNonNull(chatWebController);
                if (AppPrefs.isPremium(context)) {
                    chatWebController.loadingView.setVisibility(View.GONE);
                    BillingManager.getInstance().startConnection();
                    return;
                } else {
                    // new Handler() binds to the calling thread's Looper, so this branch must run
                    // on a thread that has one, such as the main thread.
                    new Handler().postDelayed(new HidePanelRunnable(chatWebController, 1), 2000);
                    return;
                }
            case 1:
                CustomMainPanel customMainPanel = (CustomMainPanel) target;
                ChatContext callbackContext = (ChatContext) argument;
                Objects.requireNonNull(customMainPanel);
                RequestManager requestManager = Glide.with(callbackContext.getContext());
                Objects.requireNonNull(requestManager);
                // Glide decodes the raw dots resource as a GIF into dotsIcon. The lines that
                // follow show the icon, clear the text and hide the footer, and WebTaskRunnable
                // kind 1 reverses these steps once text arrives.
                requestManager.as(GifDrawable.class).apply(RequestManager.DECODE_TYPE_GIF).load(R.raw.dots).into(customMainPanel.dotsIcon);
                customMainPanel.dotsIcon.setVisibility(View.VISIBLE);
                customMainPanel.contentView.setText("");
                customMainPanel.footerView.setVisibility(View.GONE);
                return;
            default:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
                Callable callable = (Callable) argument;
                try {
                    taskCompletionSource.setResult(callable.call());
                    return;
                } catch (Exception e) {
                    // The exception goes to the completion source only, so the thread that runs
                    // this is not brought down.
                    taskCompletionSource.setException(e);
                    return;
                }
        }
    }

    public BackgroundTaskRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
