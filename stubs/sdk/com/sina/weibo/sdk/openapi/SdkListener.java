// Stand-in for the Weibo SDK's com.sina.weibo.sdk.openapi.SdkListener: the result of registerApp.
package com.sina.weibo.sdk.openapi;

public interface SdkListener {
    void onInitSuccess();

    void onInitFailure(Exception e);
}
