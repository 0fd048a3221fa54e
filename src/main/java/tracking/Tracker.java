/*
 * Records a duration by status, and events by start time, text and type.
 */
package tracking;

public interface Tracker {
    void recordDuration(int status, long startTime);

    void recordEvent(long startTime, String text, int eventType);
}
