/*
 * Runs one of five UI or state actions chosen by kind, each casting target to its own type. Kind 0
 * matches the speak and stop controls of both the main panel and the chat view to isSpeaking().
 * Kind 1 reports a failed image. Kind 2 writes the version label. Kind 3 calls m.t(true). Any
 * other kind moves m from Backoff to Initial and restarts it through m.g().
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.chat.ImageGeneratorPanel;

import com.dralador.cargpt.R;
import com.dralador.cargpt.activities.MainActivity;

import java.util.Objects;

public final class UiRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public UiRunnable(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChatView chatView = (ChatView) target;
                Objects.requireNonNull(chatView);
                try {
                    // isSpeaking() is read once, so the panel and the chat view's icons follow the
                    // same value within one update.
                    boolean speaking = chatView.isSpeaking();
                    Log.d("setSpeakAloudUI", speaking + "");
                    CustomMainPanel panel = CustomMainPanel.getInstance();
                    if (speaking) {
                        // Exactly one of speak and stop is shown.
                        panel.speakButton.setVisibility(View.GONE);
                        panel.stopSpeakButton.setVisibility(View.VISIBLE);
                    } else {
                        panel.speakButton.setVisibility(View.VISIBLE);
                        panel.stopSpeakButton.setVisibility(View.GONE);
                    }
                    // While speaking, both the speak button and the translated-speech icon show a
                    // stop icon on circle_border; when idle, both show a volume icon on circle.
                    if (speaking) {
                        chatView.speakButton.setImageResource(R.drawable.ic_baseline_stop_24);
                        chatView.speakTranslatedIcon.setImageResource(R.drawable.ic_baseline_stop_24);
                        chatView.speakButton.setBackground(ContextCompat.getDrawable(chatView.context, R.drawable.circle_border));
                        chatView.speakTranslatedIcon.setBackground(ContextCompat.getDrawable(chatView.context, R.drawable.circle_border));
                    } else {
                        chatView.speakButton.setImageResource(R.drawable.ic_baseline_volume_up_24);
                        chatView.speakTranslatedIcon.setImageResource(R.drawable.ic_baseline_volume_up_24);
                        chatView.speakButton.setBackground(ContextCompat.getDrawable(chatView.context, R.drawable.circle));
                        chatView.speakTranslatedIcon.setBackground(ContextCompat.getDrawable(chatView.context, R.drawable.circle));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1: {
                ImageCallback callback = (ImageCallback) target;
                Toast.makeText(callback.chatView.context, "Error generating image", Toast.LENGTH_LONG).show();
                // Clearing the guard allows the next image request after a failure too.
                callback.chatView.listening = false;
                View progressBar = ImageGeneratorPanel.getInstance().progressBar;
                // The panel's progress bar can be null; then only the toast and the flag change.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                break;
            }
            case 2: {
                MainActivity activity = (MainActivity) target;
                TextView versionText = activity.findViewById(R.id.appVersion);
                // findViewById returns null when the current layout has no appVersion view, and
                // the label is then left unset.
                if (versionText != null)
                    versionText.setText("v1.1");
                break;
            }
            case 3: {
                j8.f_2 m = (j8.f_2) target;
                m.t(true);
                break;
            }
            default: {
                qa.a_2 m = (qa.a_2) target;
                qa.a0_2 state = m.i;
                // The state must still be Backoff. It is reset to Initial before m.g() runs, and
                // m.d() is checked only after that call.
                df.u.j(state == qa.a0_2.Backoff, "State should still be backoff but was %s", state);
                m.i = qa.a0_2.Initial;
                m.g();
                df.u.j(m.d(), "Stream should have started");
                break;
            }
        }
    }
}
