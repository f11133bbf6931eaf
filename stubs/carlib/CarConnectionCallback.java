/* Stand-in for the car support library: CarConnectionCallback, told when the car connects or disconnects. */
package carlib;

public abstract class CarConnectionCallback {

    /** Called on the main looper once the car is connected. */
    public abstract void onCarConnected(Car car);

    /** Called on the main looper when the car goes away. */
    public abstract void onCarDisconnected();
}
