/*
 * Click listener that dispatches on kind to one of six actions, casting target to match: retrying
 * the startup checks, sliding away a ChatView's translate layout, choosing the yearly plan,
 * applying voice settings, toggling password masking on a text field, or, for any other kind,
 * running a ClickAction.
 */
package app.callbacks;

import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import app.api.ClickAction;

import com.dralador.cargpt.activities.ProActivity;
import com.dralador.cargpt.activities.VoiceSettingsActivity;
import com.google.firebase.auth.FirebaseAuth;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                StartupActivity activity = (StartupActivity) target;
                // Same gate as StartupActivity.onCreate: the intro check runs first and may
                // redirect to the intro, and the signed-in user is checked only if it passes.
                if (activity.isIntroReady(activity) && FirebaseAuth.getInstance().getCurrentUser() != null) {
                    activity.showMainScreen();
                }
                return;
            }
            case 1: {
                ChatView chat = (ChatView) target;
                // Moves the layout down by its own height over 300 ms; the follow-up is posted
                // with the same 300 ms delay so it runs once the slide has finished.
                chat.translateLayout.animate().translationY(chat.translateLayout.getHeight()).setDuration(300L);
                (new Handler()).postDelayed(new MultiActionRunnable(chat, 0), 300L);
                return;
            }
            case 2: {
                ProActivity activity = (ProActivity) target;
                activity.selectYearly();
                activity.updateButtonText("Yearly");
                return;
            }
            case 3: {
                VoiceSettingsActivity activity = (VoiceSettingsActivity) target;
                activity.applySettings();
                return;
            }
            case 4: {
                j8.v_2 v = (j8.v_2) target;
                TextView textview = v.f;
                if (textview != null) {
                    // The caret end is read before the transformation is swapped and put back
                    // afterwards; a value below 0 means no selection and is skipped.
                    int selectionEnd = textview.getSelectionEnd();
                    boolean isPassword;
                    // Masked text is shown in the clear and clear text is masked, so each click
                    // flips the state.
                    if (v.f != null && v.f.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        isPassword = true;
                    } else {
                        isPassword = false;
                    }
                    if (isPassword) {
                        v.f.setTransformationMethod(null);
                    } else {
                        v.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        v.f.setSelection(selectionEnd);
                    }
                    v.q();
                }
                return;
            }
            default:
                ((ClickAction) target).perform();
                return;
        }
    }

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
