package channels;

import engine.BackgroundQueue;

import java.nio.ByteBuffer;

/** Sends binary messages on named channels and sets the handlers that receive them. */
public interface MessageSender {
    /**
     * MethodInvoker and BasicChannel pass a null reply when they want no answer.
     */
    void sendBinaryMessage(String channel, ByteBuffer message, BinaryReplyCallback reply);

    void sendBuffer(String channel, ByteBuffer message);

    void sendRequest(String channel, MessageHandler handler, BackgroundQueue queue);

    void dispatchNoPayload(String channel, MessageHandler handler);

    BackgroundQueue createQuery();
}
