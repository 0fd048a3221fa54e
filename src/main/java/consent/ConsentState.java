/*
 * Pairs a lock object with an in-progress flag, which is false until set.
 */
package consent;

public final class ConsentState {
    public final Object lock = new Object();
    public boolean inProgress;
}
