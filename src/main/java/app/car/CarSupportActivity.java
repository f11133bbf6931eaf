/*
 * Activity startup that hides the status bar for fullscreen, then builds a Car with an
 * exit-on-disconnect callback and asks it to connect.
 */
package app.car;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import carlib.Car;

import com.google.android.apps.auto.sdk.CarActivity;

public class CarSupportActivity extends CarActivity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setIgnoreConfigChanges(65535);

        // The flag is set on the window's decor view, so the status bar stays hidden while this
        // activity is shown.
        getWindow().getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The process exits when the car disconnects.
        ExitingCarCallback exitingCarCallback = new ExitingCarCallback();

        Car carContext;
        try {
            carContext = new Car(this, exitingCarCallback);
        } catch (IllegalArgumentException e) {
            Log.w("CAR.SUPPORT.LIB.CAR", "Car failed to be created", e);
            carContext = null;
        }

        // Without car support there is no Car to connect.
        if (carContext != null) {
            carContext.connect();
        }
    }

}
