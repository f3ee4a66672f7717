// Stand-in for the Weibo SDK's com.sina.weibo.sdk.openapi.IWBAPI.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public interface IWBAPI {
    void registerApp(Context context, AuthInfo authInfo, SdkListener listener);
}
