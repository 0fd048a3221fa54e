/*
 * Converts channel messages to and from ByteBuffers with ObjectOutputStream and ObjectInputStream;
 * the one shared INSTANCE keeps no state, so all callers can share it.
 */
package messages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;

/** Encodes channel messages with Java serialization; null stays null. */
public final class MessagesCodec {
    public static final MessagesCodec INSTANCE = new MessagesCodec();

    private MessagesCodec() {}

    public ByteBuffer encode(Object message) {
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the stream, which flushes its buffered data into bytes before
        // toByteArray reads them.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(message);
        } catch (IOException e) {
            // IO failures, such as a non-serializable object inside the message, surface as
            // UncheckedIOException.
            throw new UncheckedIOException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    public Object decode(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Copies only the remaining bytes through a duplicate, so the caller's buffer position
        // stays unchanged.
        byte[] bytes = new byte[message.remaining()];
        message.duplicate().get(bytes);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            // A class in the stream that cannot be found becomes an IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
