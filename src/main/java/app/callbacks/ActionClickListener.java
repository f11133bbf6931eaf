/*
 * Routes a view click to one of three actions chosen by the kind given to the constructor, casting
 * the stored target to the type that action needs: kind 0 starts speech input on a ChatView, kind
 * 1 picks the monthly plan on a ProActivity, and any other kind closes the update prompt of an
 * UpdateAppActivity. A target of the wrong type for its kind fails with a ClassCastException on
 * click.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.chatgpt.AppPrefs;

import com.dralador.cargpt.activities.MainActivity;
import com.dralador.cargpt.activities.ProActivity;
import com.dralador.cargpt.activities.UpdateAppActivity;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((ChatView) target).startSpeechInput();
                return;
            case 1:
                ProActivity activity = (ProActivity) target;
                activity.selectMonthly();
                activity.updateButtonText("Monthly");
                return;
            default:
                UpdateAppActivity updateActivity = (UpdateAppActivity) target;
                // Both flags are saved before finish(), so the skip and intro-complete choices are
                // kept whichever way the screen was reached.
                AppPrefs.putBoolean(updateActivity.getApplicationContext(), "isSkipAAInstaller", true);
                AppPrefs.putBoolean(updateActivity.getApplicationContext(), "isCompleteIntro", true);
                updateActivity.finish();
                // Only when the screen was opened from the intro does it go on to MainActivity,
                // passing fromIntro along, and show a long toast; otherwise it just closes.
                if (updateActivity.fromIntro) {
                    Intent mainIntent = new Intent(updateActivity, MainActivity.class);
                    mainIntent.putExtra("fromIntro", true);
                    updateActivity.startActivity(mainIntent);
                    Toast.makeText(updateActivity, "Update CarGPT from app menu in order to use it with android-auto", Toast.LENGTH_LONG).show();
                    return;
                }
                break;
        }
    }

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
