package com.beldavio.mycommon.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Tracking contract exposed as an ARouter provider: reports that a patient is still using the app.
 */
public interface BuriedService extends IProvider {
    void heartbeat(String operateType, String patientId);
}
