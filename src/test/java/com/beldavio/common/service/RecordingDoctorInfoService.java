package com.beldavio.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Test double at the DoctorInfo route, recording what the network callbacks ask of it, until the
 * provider's implementation exists.
 */
@Route(path = "/doctorinfoservice/DoctorInfo")
public class RecordingDoctorInfoService implements DoctorInfoService {
    public static Boolean loggedIn;

    @Override
    public void setLoggedIn(boolean loggedIn) {
        RecordingDoctorInfoService.loggedIn = loggedIn;
    }

    @Override
    public void logout(boolean toLogin) {
    }

    @Override
    public void init(Context context) {
    }
}
