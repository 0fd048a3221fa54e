/*
 * An empty options type; MessengerDelegate.createTaskQueue accepts it without reading it.
 */
package channels;

public final class QueueOptions {
}
