package messaging;

import channels.MessageSender;
import engine.BackgroundQueue;
import messages.MessagesCodec;
import messages.ReplyCallback;

/** A channel that sends codec-encoded messages and decodes the replies. */
public final class BasicChannel {
    private final MessageSender sender;
    private final String name;
    private final MessagesCodec codec;

    /** The queue, kind and flag are taken as the app passes them; this channel does not read them. */
    public BasicChannel(MessageSender sender, String name, MessagesCodec codec, BackgroundQueue queue, int kind, boolean flag) {
        this.sender = sender;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, ReplyCallback callback) {
        // A null callback sends with no reply. Otherwise the reply is decoded, with null staying
        // null, before the callback sees it.
        sender.sendBinaryMessage(name, codec.encode(message),
                callback == null ? null : reply -> callback.reply(codec.decode(reply)));
    }
}
