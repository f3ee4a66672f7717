// Stand-in for okhttputils' com.zhy.http.okhttp.OkHttpUtils (com.zhy:okhttputils, not served): the
// entry point of a small request builder over OkHttp 3. Requests really go out through one shared
// OkHttpClient; callbacks are delivered on the main looper.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient okHttpClient;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Starts a GET request. */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /** Runs the task on the main looper (where callbacks are delivered). */
    public static void runOnMain(Runnable task) {
        mainHandler.post(task);
    }
}
