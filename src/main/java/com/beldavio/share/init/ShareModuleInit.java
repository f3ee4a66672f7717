/*
 * Module lifecycle hooks for sharing. Only onInitAhead does work: it registers the Weibo SDK with
 * the application, using the id and secret in the static fields, and logs the outcome. The other
 * hooks do nothing, and every hook returns false.
 */
package com.beldavio.share.init;

import com.beldavio.base.base.BaseApplication;
import com.orhanobut.logger.Logger;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import unnamed.ModuleLifecycle;

public class ShareModuleInit implements ModuleLifecycle {
    /**
     * Public and non-final, so it can be reassigned before onInitAhead reads it, and WEIBOSECRET
     * likewise.
     */
    public static String WEIBOAPPID = "YOUR_WEIBO_APP_ID";
    public static String WEIBOSECRET = "YOUR_WEIBO_APP_SECRET";

    @Override
    public boolean onInitLow(final BaseApplication application) {

        return false;
    }

    @Override
    public boolean onInitAhead(final BaseApplication application) {
        Logger.i("ShareModuleInit");
        AuthInfo authInfo = new AuthInfo(application, WEIBOAPPID, "", WEIBOSECRET);
        // The outcome is reported only through these callbacks, which just log it; the false
        // returned below does not depend on them.
        WBAPIFactory.createWBAPI(application).registerApp(application, authInfo, new SdkListener() {
            @Override
            public void onInitSuccess() {
                Logger.i("WEIBO初始化成功");
            }

            @Override
            public void onInitFailure(Exception e) {
                Logger.i("WEIBO初始化失败");
            }
        });

        return false;
    }

    @Override
    public boolean onInitAfterAuthorization(BaseApplication application) {


        return false;
    }

    @Override
    public boolean signOut(final BaseApplication application) {


        return false;
    }

}
