/*
 * Logs any throwable's stack trace as an error under one tag.
 */
package unnamed;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }
}
