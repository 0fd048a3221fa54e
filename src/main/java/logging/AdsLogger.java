/*
 * Writes ad errors to the Android log at error level under the tag Ads, optionally with a
 * throwable's stack trace.
 */
package logging;

import android.util.Log;

public final class AdsLogger {
    private static final String TAG = "Ads";

    private AdsLogger() {}

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logException(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }
}
