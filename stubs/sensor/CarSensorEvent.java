/* Stand-in for the car support library: CarSensorEvent, one sensor reading. */
package sensor;

public final class CarSensorEvent {

    public final float[] values;
    public final long timestamp;

    public CarSensorEvent(float[] values, long timestamp) {
        this.values = values;
        this.timestamp = timestamp;
    }
}
