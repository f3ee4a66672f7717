// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechUtility (not served; the real one loads libmsc):
// the SDK set-up with the app's parameters ("appid=..."). Engines can be created only after it.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility(params);
        }
        return utility;
    }

    static synchronized boolean isCreated() {
        return utility != null;
    }
}
