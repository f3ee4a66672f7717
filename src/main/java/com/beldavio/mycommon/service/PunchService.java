package com.beldavio.mycommon.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.CommonJsonCallBack;

/**
 * Check-in contract; getPunchText maps a punch state code to its display text.
 */
public interface PunchService extends IProvider {
    void setPunchListener(CommonJsonCallBack commonJsonCallBack);

    String getPunchText(int punchState);

    void onPunchSuccess();

    void refreshPunchState();

    void resetPunch();
}
