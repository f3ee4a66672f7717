package unnamed;

import android.util.Log;

/**
 * Debug log lines of the wheel picker's layout manager, written to logcat at debug level.
 */
public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void debug(String msg) {
        // Written in every build; nothing here checks BuildConfig.DEBUG.
        Log.d(TAG, msg);
    }
}
