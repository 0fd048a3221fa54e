/*
 * Logs ad timings and events at info level under the AdStats tag, through the Recorder that each
 * AdStats instance creates.
 */
package adstats;

import android.util.Log;

public final class AdStats {
    public final Recorder recorder = new Recorder();

    /** Writes each record to the log. */
    public static final class Recorder {
        private static final String TAG = "AdStats";

        public void logDuration(int status, long elapsed) {
            Log.i(TAG, "status " + status + " took " + elapsed + " ms");
        }

        /**
         * extra and error are joined by string concatenation, so null values print as the text
         * null.
         */
        public void log(int eventType, long elapsed, Object extra, Object error, String text) {
            Log.i(TAG, "event " + eventType + " after " + elapsed + " ms: " + text + " " + extra + " " + error);
        }
    }
}
