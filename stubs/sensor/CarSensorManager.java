/* Stand-in for the car support library: CarSensorManager, the car's sensor readings from a setting. */
package sensor;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A listener gets the current reading once it is added: the comma-separated floats of the system
 * property cargpt.car.sensor (default "0"), on the main looper. Nothing more arrives after the car
 * disconnects.
 */
public final class CarSensorManager {

    public interface OnSensorChangedListener {
        void onSensorChanged(CarSensorEvent event);
    }

    private volatile boolean stopped;

    public boolean addListener(OnSensorChangedListener listener) {
        if (stopped) {
            return false;
        }
        CarSensorEvent event = new CarSensorEvent(reading(), SystemClock.elapsedRealtimeNanos());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!stopped) {
                listener.onSensorChanged(event);
            }
        });
        return true;
    }

    /** The car went away: no further readings are delivered. */
    public void stop() {
        stopped = true;
    }

    private static float[] reading() {
        String[] parts = System.getProperty("cargpt.car.sensor", "0").split(",");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i].trim());
        }
        return values;
    }
}
