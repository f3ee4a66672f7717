// Stand-in for okhttputils' com.zhy.http.okhttp.callback.Callback (not served): turns the HTTP
// response into a T (called off the main thread) and receives the result or the error (on the main
// looper).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
