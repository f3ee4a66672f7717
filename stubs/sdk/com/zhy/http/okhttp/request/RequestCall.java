// Stand-in for okhttputils' com.zhy.http.okhttp.request.RequestCall (not served): one built request.
// execute sends it with OkHttp; the callback parses the response off the main thread and gets
// onResponse or onError on the main looper. A cancelled call reports nothing.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    /** okhttputils passes a request id to every callback; requests built here all have id 0. */
    private static final int ID = 0;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final Callback<?> callback) {
        call = OkHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call reports nothing here or in onResponse, whereas okhttputils
                // calls onError for it (with a "Canceled!" IOException once the response has
                // arrived).
                if (!call.isCanceled()) {
                    sendError(callback, call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendError(callback, call, new IOException("HTTP " + response.code() + " for " + request.url()));
                        return;
                    }
                    sendResponse(callback, call, response);
                } catch (Exception e) {
                    sendError(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void sendResponse(final Callback<T> callback, final Call call, Response response) throws Exception {
        final T result = callback.parseNetworkResponse(response, ID);
        mainHandler.post(() -> {
            if (!call.isCanceled()) {
                callback.onResponse(result, ID);
            }
        });
    }

    private static void sendError(final Callback<?> callback, final Call call, final Exception e) {
        mainHandler.post(() -> callback.onError(call, e, ID));
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
