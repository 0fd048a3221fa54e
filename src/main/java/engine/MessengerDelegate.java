/*
 * Routes binary messages to per-channel handlers held in a concurrent map; setMessageHandler
 * registers or removes a handler, and send looks it up for each message.
 */
package engine;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import channels.BinaryReplyCallback;
import channels.MessageHandler;
import channels.QueueOptions;

/** Delivers each message to the handler set for its channel, on the handler's queue if it has one. */
public final class MessengerDelegate {
    /**
     * Pairs a handler with an optional queue; a null queue means delivery on the sending thread.
     */
    private record Handler(MessageHandler handler, BackgroundQueue queue) {}

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    public void send(String channel, ByteBuffer message, BinaryReplyCallback reply) {
        Handler target = handlers.get(channel);
        if (target == null) {
            // With no handler for the channel, the caller's callback runs at once with a null
            // reply.
            if (reply != null) {
                reply.reply(null);
            }
            return;
        }
        // A missing reply callback is replaced with one that drops the answer, so a handler can
        // always call reply.
        Runnable delivery = () -> target.handler.onMessage(message, reply == null ? ignored -> {} : reply);
        if (target.queue != null) {
            // Queued delivery runs later on the queue's single thread, in order with that queue's
            // other work.
            target.queue.execute(delivery);
        } else {
            delivery.run();
        }
    }

    /** A null handler removes the channel's handler. */
    public void setMessageHandler(String channel, MessageHandler handler, BackgroundQueue queue) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, new Handler(handler, queue));
        }
    }

    public BackgroundQueue createTaskQueue(QueueOptions options) {
        // Each call makes a new queue with a thread of its own; the options are not read.
        return new BackgroundQueue();
    }
}
