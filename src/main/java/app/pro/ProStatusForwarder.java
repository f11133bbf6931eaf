package app.pro;

import android.content.Context;

import app.callbacks.StartupRunnable;
import app.callbacks.UiUpdater;
import app.callbacks.VerifyViewRunnable;
import app.context.ChatContext;

/**
 * Hands the pro answer on to the chat's callback. A no also shows the not-verified screen on the
 * car host: the verify layout, then "app not verified" while the app has never been verified, else
 * "pro not verified" with the upgrade button. Runs on the main thread.
 */
public final class ProStatusForwarder implements ProCallback {
    public final ChatContext chatContext;
    public final ProCallback callback;

    public ProStatusForwarder(ChatContext chatContext, ProCallback callback) {
        this.chatContext = chatContext;
        this.callback = callback;
    }

    @Override
    public final void onProStatus(boolean status) {
        callback.onProStatus(status);
        // Only the car host shows the verify layout; the phone chat stays for free users.
        if (status || chatContext.getMode() != 1) {
            return;
        }
        Context context = chatContext.getContext();
        new StartupRunnable(chatContext, 5).run();
        if (context.getSharedPreferences("isAppVerified", 0).getBoolean("isAppVerified", false)) {
            new UiUpdater(chatContext, 2).run();
        } else {
            new VerifyViewRunnable(chatContext, 1).run();
        }
    }

    @Override
    public final void onProError() {
        callback.onProError();
    }
}
