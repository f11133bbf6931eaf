/*
 * Runs one of four actions chosen by kind, with first and second cast to the types each action
 * needs. Kind 0 shows a title in the chat view's translate area. Kind 1 hands an instance once to
 * a stored callback. Kind 2 is the step that ChannelRunnable kind 1 posts. Any other kind forwards
 * a chunk to ag.j.
 */
package app.callbacks;

import android.view.View;

import com.google.android.gms.tasks.Tasks;
import com.inmobi.media.ag;
import com.inmobi.media.hq;

import app.chatgpt.AppPrefs;

import java.util.Locale;
import java.util.Objects;

public final class ValueRunnable implements Runnable {
    public final int kind;

    public final Object first;

    public final Object second;

    public ValueRunnable(Object first, Object second, int kind) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChatView chatView = (ChatView) first;
                String title = (String) second;
                // The translate layout is set up and faded in over 300 ms only the first time. Later
                // calls only update the title.
                if (chatView.translateLayout.getVisibility() == View.GONE) {
                    String translateLang = AppPrefs.getString(chatView.context, "translateLang", Locale.getDefault().getLanguage());
                    // The name is given in the device locale, so a saved "de" shows as "German" on
                    // an English device.
                    chatView.translatedLangText.setText(new Locale(translateLang).getDisplayLanguage());
                    chatView.translateLayout.setVisibility(View.VISIBLE);
                    chatView.translateLayout.setAlpha(0f);
                    chatView.translateLayout.animate().translationY(0).alpha(1).setDuration(300).setListener(null);
                }
                chatView.titleText.setText(title);
                // pendingText is what SpeakClickListener speaks when a button other than
                // speak-aloud is clicked.
                chatView.pendingText = title;
                break;
            }
            case 1: {
                m9.x_2 m = (m9.x_2) first;
                jb.b_2 instance = (jb.b_2) second;
                // m.b equal to m9.w_2.a marks the not-yet-provided state; once an instance is
                // stored, any later call finds it replaced and throws.
                if (m.b != m9.w_2.a)
                    throw new IllegalStateException("provide() can be called only once.");
                jb.a_2.a_3 callback;
                // The callback is taken out and the instance stored under m's lock, and the
                // callback is then called after the lock is released.
                synchronized (m) {
                    callback = m.a;
                    m.a = null;
                    m.b = instance;
                }
                callback.c(instance);
                break;
            }
            case 2: {
                qa.t_2 m = (qa.t_2) first;
                pc.n0_2 channel = (pc.n0_2) second;
                Objects.requireNonNull(m);
                channel.l();
                // Tasks.call runs qa.s_2 on the ra.g_2.c executor; the Task it returns is cast to
                // g7.o_2 and kept in m.a.
                m.a = (g7.o_2) Tasks.call(ra.g_2.c, new qa.s_2(m));
                break;
            }
            default: {
                ag m = (ag) first;
                hq chunk = (hq) second;
                ag.j(m, chunk);
                break;
            }
        }
    }
}
