package unnamed;

import android.util.Log;

public final class LogUtils2 {

    private static final String TAG = "LogUtils2";

    private LogUtils2() {
    }

    public static void e(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }
}
