/*
 * Sends method calls over one channel of a MessageSender, encoding each with the shared
 * MessagesCodec.
 */
package channels;

import java.util.Arrays;

import messages.MessagesCodec;

/** Calls a method on a channel as the list [method, arguments]. */
public final class MethodInvoker {
    private final MessageSender sender;
    private final String channel;

    public MethodInvoker(MessageSender sender, String channel) {
        this.sender = sender;
        this.channel = channel;
    }

    public void invoke(String method, Object arguments, ResultSink sink) {
        MessagesCodec codec = MessagesCodec.INSTANCE;
        // A null sink sends a null reply callback, so the reply is dropped; otherwise the reply is
        // decoded and passed to success, and this code never calls error.
        sender.sendBinaryMessage(channel, codec.encode(Arrays.asList(method, arguments)),
                sink == null ? null : reply -> sink.success(codec.decode(reply)));
    }
}
