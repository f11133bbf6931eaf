/* Stand-in for the car support library: CarInfoManager, the connected car's details from settings. */
package carlib;

/**
 * The details come from system properties: cargpt.car.make, cargpt.car.model, cargpt.car.year
 * and cargpt.car.headunit. Every getter fails once the car has disconnected.
 */
public final class CarInfoManager {

    private final Car car;

    CarInfoManager(Car car) {
        this.car = car;
    }

    private String read(String key, String fallback) throws CarServiceException {
        if (!car.isConnected()) {
            throw new CarServiceException("Car is not connected");
        }
        return System.getProperty(key, fallback);
    }

    public String getManufacturer() throws CarServiceException {
        return read("cargpt.car.make", "Generic Motors");
    }

    public String getModel() throws CarServiceException {
        return read("cargpt.car.model", "Sedan");
    }

    public String getModelYear() throws CarServiceException {
        return read("cargpt.car.year", "2024");
    }

    public String getHeadUnitManufacturer() throws CarServiceException {
        return read("cargpt.car.headunit", "Generic Audio");
    }
}
