/*
 * Accepts a serializable object to store, and reports SQLite errors with a log map.
 */
package listeners;

import java.io.Serializable;
import java.util.HashMap;

public interface EventCallback {
    void storeSerializable(Serializable object);

    void reportSqliteError(String message, HashMap logData);
}
