/* Stand-in for the car support library: CarServiceException, a car service call that failed. */
package carlib;

public class CarServiceException extends Exception {

    public CarServiceException(String message) {
        super(message);
    }
}
