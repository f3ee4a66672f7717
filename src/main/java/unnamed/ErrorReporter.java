package unnamed;

import android.util.Log;

/**
 * Reports errors that are caught and not passed on.
 */
public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Throwable t) {
        // Logged at error level with the full stack trace, causes included.
        Log.e(TAG, Log.getStackTraceString(t));
    }
}
