/* Stand-in for the car support library: Car, the connection to the car's head unit. */
package carlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import sensor.CarSensorManager;

/**
 * connect() reaches the car unless the system property cargpt.car.connected is "false"; the
 * callback hears onCarConnected on the main looper. {@link #reportDisconnect(Context)} stands in
 * for the car going away.
 */
public class Car {

    private static final List<Car> connectedCars = new ArrayList<>();

    private final Context context;
    private final CarConnectionCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean connected;
    private CarSensorManager sensorManager;

    public Car(Context context, CarConnectionCallback callback) {
        if (context == null || callback == null) {
            throw new IllegalArgumentException("Car needs a context and a connection callback");
        }
        this.context = context;
        this.callback = callback;
    }

    public void connect() {
        if ("false".equals(System.getProperty("cargpt.car.connected", "true"))) {
            return;
        }
        main.post(() -> {
            synchronized (connectedCars) {
                if (connected) {
                    return;
                }
                connected = true;
                connectedCars.add(this);
            }
            callback.onCarConnected(this);
        });
    }

    public boolean isConnected() {
        return connected;
    }

    /** The named car service: "info" (CarInfoManager) or "sensor" (CarSensorManager). */
    public Object getCarManager(String name) throws CarServiceException {
        if (!connected) {
            throw new CarServiceException("Car is not connected");
        }
        switch (name) {
            case "info":
                return new CarInfoManager(this);
            case "sensor":
                synchronized (this) {
                    if (sensorManager == null) {
                        sensorManager = new CarSensorManager();
                    }
                    return sensorManager;
                }
            default:
                throw new CarServiceException("Unknown car service: " + name);
        }
    }

    /**
     * The car of every connection made from this context goes away: each callback hears
     * onCarDisconnected on the main looper and its sensors stop.
     */
    public static void reportDisconnect(Context context) {
        List<Car> gone = new ArrayList<>();
        synchronized (connectedCars) {
            for (Car car : new ArrayList<>(connectedCars)) {
                if (car.context == context) {
                    car.connected = false;
                    connectedCars.remove(car);
                    gone.add(car);
                }
            }
        }
        for (Car car : gone) {
            synchronized (car) {
                if (car.sensorManager != null) {
                    car.sensorManager.stop();
                }
            }
            car.main.post(car.callback::onCarDisconnected);
        }
    }
}
