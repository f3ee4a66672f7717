package com.beldavio.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The signed-in user's session, reached by the route "/doctorinfoservice/DoctorInfo".
 */
public interface DoctorInfoService extends IProvider {
    /**
     * false when the session has ended without the user asking (the server reports it expired,
     * or the account is gone): the login is cleared and the login screen shown.
     */
    void setLoggedIn(boolean loggedIn);

    /** The user logs out; true also opens the login screen. */
    void logout(boolean toLogin);
}
