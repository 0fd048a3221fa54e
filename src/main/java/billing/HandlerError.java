/*
 * Holds a handler's error code, message and details, fixed at construction.
 */
package billing;

/** An error that a channel handler replied with. */
public final class HandlerError {
    public final String code;
    public final String message;
    public final Object details;

    public HandlerError(String code, String message, Object details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    @Override
    public String toString() {
        // Renders as code: message (details), with null parts printed as null; for example code,
        // failed, null gives code: failed (null).
        return code + ": " + message + " (" + details + ")";
    }
}
