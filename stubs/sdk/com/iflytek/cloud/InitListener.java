// Stand-in for iFlytek MSC's com.iflytek.cloud.InitListener (Msc.jar, not served): told when an
// engine has started; code 0 is success.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
