/*
 * Lifecycle hooks for the msc module that do no setup work: three of the four callbacks only write
 * a message at error level through Logger, and every callback returns false.
 */
package com.example.msc.init;

import com.beldavio.base.base.BaseApplication;
import com.orhanobut.logger.Logger;

import unnamed.ModuleLifecycle;

/**
 * 如果该module需要初始化,则需要继承ModuleLifecycle，并实现onInitAhead、onInitLow、onInitAfterAuthorization方法
 * 各方法的使用时机请参照接口
 */
public class MscModuleInit implements ModuleLifecycle {
    @Override
    public boolean onInitAhead(BaseApplication application) {
        Logger.e("msc初始化onInitAhead");
        return false;
    }

    @Override
    public boolean onInitLow(BaseApplication application) {
        Logger.e("msc初始化onInitLow");
        return false;
    }

    @Override
    public boolean onInitAfterAuthorization(BaseApplication application) {
        // Unlike the other hooks, this one logs nothing before returning.
        return false;
    }

    @Override
    public boolean signOut(BaseApplication ins) {
        Logger.e("msc初始化 signOut");
        return false;
    }
}
