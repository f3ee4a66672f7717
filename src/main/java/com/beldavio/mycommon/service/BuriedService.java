package com.beldavio.mycommon.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Tracking contract exposed as an ARouter provider; the args format is left to the implementation.
 */
public interface BuriedService extends IProvider {
    void trackEvent(String event, String args);
}
