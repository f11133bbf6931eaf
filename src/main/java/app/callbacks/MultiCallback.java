/*
 * One class serving three callback roles, each casting the shared target differently: onResult
 * expects a ChatView, a(Object) expects an o5.a0_2 store, and then(Task) expects a
 * TaskCompletionSource. Using an instance through a role that does not match its target fails with
 * a ClassCastException.
 */
package app.callbacks;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import app.api.ResultListener;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class MultiCallback implements ResultListener, o5.a0_2.a_2, Continuation {

    public final Object target;

    @Override
    public final void onResult(String response, Exception exception) {
        CustomMainPanel panel;
        ChatView chat;
        chat = (ChatView) target;
        Objects.requireNonNull(chat);
        try {
            // On error the panel only shows the response text; on success it also posts a
            // ChannelRunnable to the main thread after 2 seconds, shows the image button and
            // passes the response to processResponse. Any exception thrown along the way is
            // printed and swallowed.
            if (exception != null) {
                panel = CustomMainPanel.getInstance();
                panel.showMessage(response);
            } else {
                panel = CustomMainPanel.getInstance();
                panel.showMessage(response);
                (new Handler(Looper.getMainLooper())).postDelayed(new ChannelRunnable(chat, response, 0), 2000L);
                panel = CustomMainPanel.getInstance();
                panel.showImageButton();
                chat.processResponse(response);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Object a(Object obj) {
        o5.a0_2 store;
        SQLiteDatabase sqlitedatabase;
        store = (o5.a0_2) target;
        sqlitedatabase = (SQLiteDatabase) obj;
        e5.b_2 storeDefault = o5.a0_2.f;
        Objects.requireNonNull(store);
        // Runs two statements on the given database, deleting every row of log_event_dropped and
        // setting last_metrics_upload_ms from store.b.a(), and returns null.
        sqlitedatabase.compileStatement("DELETE FROM log_event_dropped").execute();
        sqlitedatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.a()).execute();
        return null;
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource taskcompletionsource;
        taskcompletionsource = (TaskCompletionSource) target;
        ExecutorService executorservice = r9.j0_2.a;
        // Copies the task's outcome into the source with the try variants, so a source that is
        // already complete is left as it was instead of throwing.
        if (task.isSuccessful()) {
            taskcompletionsource.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            Objects.requireNonNull(exception);
            taskcompletionsource.trySetException(exception);
        }
        return null;
    }

    public MultiCallback(Object target) {
        this.target = target;
    }
}
