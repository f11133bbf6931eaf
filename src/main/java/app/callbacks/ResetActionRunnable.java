/*
 * Runs one of four reset or fallback actions chosen by kind, with target cast to the type that
 * action needs, so a kind paired with the wrong target fails with ClassCastException. The kinds
 * scale the speech button back, clear the main activity's back-press flag, move a timed-out state
 * to OFFLINE, or report a failure.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dralador.cargpt.activities.MainActivity;

import java.util.Locale;

public final class ResetActionRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public ResetActionRunnable(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChatView chatView = (ChatView) target;
                // Scales the speech button back to full size over 300 ms.
                chatView.speechButton.animate().scaleX(1f).scaleY(1f).setDuration(300);
                break;
            }
            case 1: {
                MainActivity activity = (MainActivity) target;
                activity.backPressedOnce = false;
                break;
            }
            case 2: {
                qa.w_2 m = (qa.w_2) target;
                m.c = null;
                df.u.j(m.a == ka.t_2.UNKNOWN, "Timer should be canceled if we transitioned to a different state.");
                // Locale.ENGLISH keeps the digits in the message ASCII whatever the device locale;
                // the text reads "within 10 seconds".
                m.a(String.format(Locale.ENGLISH, "Backend didn't respond within %d seconds\n", 10));
                m.b(ka.t_2.OFFLINE);
                break;
            }
            default: {
                Context context = (Context) target;
                Toast.makeText(context, "Something went wrong :( please try again", Toast.LENGTH_SHORT).show();
                // A context that is not an Activity, such as the application context, only shows
                // the toast.
                if (context instanceof Activity)
                    ((Activity) context).finish();
                break;
            }
        }
    }
}
