/*
 * Serves three callback interfaces through one target whose type depends on the method called:
 * execute() casts it to EventStore, invoke() to TaskCompletionSource, and onResult() to
 * MainActivity. Calling a method whose target type was not given throws ClassCastException.
 */
package app.ui.handlers;

import com.dralador.cargpt.activities.MainActivity;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

import app.billing.BillingManager;
import app.chatgpt.SummaryCallback;
import app.common.Completion;
import app.listeners.ResultListener;
import app.storage.EventStore;
import app.transport.Guard;

public final class MainTaskCallback implements SummaryCallback, Guard.Section, ResultListener {
    public final Object target;

    public MainTaskCallback(Object target) {
        this.target = target;
    }

    @Override
    public final Object execute() {
        return ((EventStore) this.target).runMaintenance();
    }

    @Override
    public final Object invoke(Object value) {
        // An Exception is passed to setException unchanged, and any other Throwable, such as an
        // Error, is wrapped in a RuntimeException first, because setException takes only
        // Exception. Completion.done() is returned in both cases.
        Throwable error = (Throwable) value;
        if (error instanceof Exception) {
            ((TaskCompletionSource) this.target).setException((Exception) error);
        } else {
            ((TaskCompletionSource) this.target).setException(new RuntimeException(error));
        }
        return Completion.done();
    }

    @Override
    public final void onResult(String result) {
        MainActivity mainActivity = (MainActivity) this.target;
        Objects.requireNonNull(mainActivity);
        BillingManager.getInstance().show(mainActivity, new MainActivityAdListener(mainActivity));
    }
}
