package com.beldavio.mycommon.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.CommonJsonCallBack;

/**
 * Check-in contract; getPath maps the last saved step of a punch-target setup to the screen that
 * continues it.
 */
public interface PunchService extends IProvider {
    void getClockNotice();

    void getPunchFirstStatus();

    void getClockTargetRecord(CommonJsonCallBack callBack);

    void getHomePageInitForClockStatus();

    String getPath(int step);
}
