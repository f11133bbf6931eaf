/* Stand-in for Glide's GlideException: why an image could not be loaded. */
package engine;

public class LoadException extends Exception {
    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
