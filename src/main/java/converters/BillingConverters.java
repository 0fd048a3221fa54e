/*
 * Turns a billing status and purchases into values Java serialization can carry: a
 * BillingResultMessage, and a list with one HashMap of strings for each purchase.
 */
package converters;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import billing.BillingStatus;
import messages.BillingResultMessage;

public final class BillingConverters {
    private BillingConverters() {}

    /**
     * Copies both fields unchanged; a null status throws NullPointerException.
     */
    public static BillingResultMessage toBillingResultMessage(BillingStatus status) {
        BillingResultMessage message = new BillingResultMessage();
        message.responseCode = status.responseCode;
        message.debugMessage = status.debugMessage;
        return message;
    }

    /** One map a purchase, or null for a null list. */
    public static List<Object> toPurchaseMessages(List<Purchase> purchases) {
        if (purchases == null) {
            return null;
        }
        // An empty purchase list gives an empty list rather than null, so it stays distinct from a
        // null input.
        List<Object> messages = new ArrayList<>();
        for (Purchase purchase : purchases) {
            HashMap<String, Object> message = new HashMap<>();
            // Each map holds only originalJson and signature; HashMap accepts null values, so a
            // null signature is kept as null.
            message.put("originalJson", purchase.getOriginalJson());
            message.put("signature", purchase.getSignature());
            messages.add(message);
        }
        return messages;
    }
}
