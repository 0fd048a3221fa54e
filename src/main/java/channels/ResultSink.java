/*
 * Receives a call's outcome: a result on success, or an error's code, details and message.
 */
package channels;

public interface ResultSink {
    void success(Object result);

    void error(String code, Object details, String message);
}
