/*
 * Handles a click in one of three ways, chosen by the mode given at construction: mode 0 ends the
 * intro, mode 1 picks the three-month plan, and any other mode asks for an app update. The held
 * activity must be the type that its mode casts to, or the click throws ClassCastException.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralador.cargpt.activities.IntroActivity;
import com.dralador.cargpt.activities.LanguageActivity;
import com.dralador.cargpt.activities.ProActivity;

import app.callbacks.StoreAppLauncher;
import app.chatgpt.AppPrefs;

public final class ActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final Activity activity;

    public ActivityClickListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // Mode 0 stores introCompleted as true before it starts the language screen and
            // finishes the intro screen.
            case 0:
                IntroActivity introActivity = (IntroActivity) activity;
                AppPrefs.putBoolean(introActivity, "introCompleted", true);
                introActivity.startActivity(new Intent(introActivity, LanguageActivity.class));
                introActivity.finish();
                return;
            case 1:
                ProActivity proActivity = (ProActivity) activity;
                proActivity.select3Months();
                proActivity.updateButtonText("3 Months");
                return;
            default:
                // A package name check picks the update route: names without the expected prefix
                // go through StoreAppLauncher with the name under updateApp, and the others start
                // the update screen with an explicit intent that sets startDownload to true.
                if (!activity.getPackageName().contains("com.dralador.cargpt")) {
                    // Other builds pass the update request on with their own package name
                    Bundle bundle = new Bundle();
                    bundle.putString("updateApp", activity.getPackageName());
                    StoreAppLauncher.open(activity, bundle);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.putExtra("startDownload", true);
                intent.setComponent(new ComponentName("com.dralador.cargpt", "com.dralador.cargpt.activities.UpdateAppActivity"));
                activity.startActivity(intent);
                return;
        }
    }
}
