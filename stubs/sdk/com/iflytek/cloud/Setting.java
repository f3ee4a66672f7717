// Stand-in for iFlytek MSC's com.iflytek.cloud.Setting (not served): SDK-wide settings.
package com.iflytek.cloud;

public class Setting {
    private static boolean showLog = true;

    /** Whether the SDK writes its own log. */
    public static void setShowLog(boolean show) {
        showLog = show;
    }
}
