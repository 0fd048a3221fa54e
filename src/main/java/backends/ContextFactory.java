/*
 * Carries an Android context and two time sources, one named wall and one monotonic, all fixed at
 * construction.
 */
package backends;

import android.content.Context;

import clock.TimeSource;

public final class ContextFactory {
    public final Context context;
    public final TimeSource wallClock;
    public final TimeSource monotonicClock;

    public ContextFactory(Context context, TimeSource wallClock, TimeSource monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
