package messages;

import java.util.List;

import app.ads.MobileAdsController;
import billing.HandlerError;

/**
 * A reply is a list: one element is success, [code, message, details] an error. No reply means the
 * channel had no handler. Errors go to the controller's log.
 */
public final class ReplyCallback {
    private final MobileAdsController controller;

    /** kind is taken as the app passes it and not read. */
    public ReplyCallback(int kind, MobileAdsController controller) {
        this.controller = controller;
    }

    public void reply(Object reply) {
        List<?> list = (List<?>) reply;
        // A null list means the channel had no handler; it is logged as a channel error with empty
        // details.
        if (list == null) {
            controller.logPurchaseError(new HandlerError("channel-error", "Unable to establish connection on channel.", ""));
        } else if (list.size() > 1) {
            controller.logPurchaseError(new HandlerError((String) list.get(0), (String) list.get(1), list.get(2)));
        }
    }
}
