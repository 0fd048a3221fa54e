/*
 * Receives a binary reply; MessengerDelegate passes null when the channel has no handler.
 */
package channels;

import java.nio.ByteBuffer;

public interface BinaryReplyCallback {
    void reply(ByteBuffer reply);
}
