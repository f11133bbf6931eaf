/*
 * Ignores car connection and ends the whole process with exit status 0 when the car disconnects.
 */
package app.car;

import carlib.Car;
import carlib.CarConnectionCallback;

public final class ExitingCarCallback extends CarConnectionCallback {

    @Override
    public void onCarConnected(Car carContext) {
    }

    @Override
    public void onCarDisconnected() {
        System.exit(0);
    }
}
