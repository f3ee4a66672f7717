/*
 * ARouter provider contract whose one call registers a UserListener.
 */
package com.beldavio.mycommon.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.UserListener;

public interface UserService extends IProvider {
    void setUserListener(UserListener callBack);
}
