// Stand-in for the Weibo SDK's com.sina.weibo.sdk.openapi.WBAPIFactory (the served SDK loads native
// code at registration). registerApp keeps the app key and reports the result on the main looper,
// as the SDK does: success when an app key is given, failure otherwise.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;

public final class WBAPIFactory {
    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            private String appKey;

            @Override
            public void registerApp(Context ctx, AuthInfo authInfo, SdkListener listener) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (authInfo == null || TextUtils.isEmpty(authInfo.getAppKey())) {
                        if (listener != null) listener.onInitFailure(new IllegalArgumentException("no app key"));
                        return;
                    }
                    appKey = authInfo.getAppKey();
                    if (listener != null) listener.onInitSuccess();
                });
            }
        };
    }
}
