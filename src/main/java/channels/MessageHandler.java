/*
 * Handles one binary message and answers through the given reply callback.
 */
package channels;

import java.nio.ByteBuffer;

public interface MessageHandler {
    void onMessage(ByteBuffer message, BinaryReplyCallback reply);
}
