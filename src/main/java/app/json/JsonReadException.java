/*
 * Unchecked error for JSON that cannot be read into the requested type (malformed text or a
 * value of the wrong shape). The parser's error is the cause.
 */
package app.json;

public class JsonReadException extends RuntimeException {

    public JsonReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
