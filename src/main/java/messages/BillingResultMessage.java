/*
 * A serializable carrier of a billing response code and debug message.
 */
package messages;

import java.io.Serializable;

public final class BillingResultMessage implements Serializable {
    public int responseCode;
    public String debugMessage;
}
