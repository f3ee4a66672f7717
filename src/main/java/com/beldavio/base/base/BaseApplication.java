package com.beldavio.base.base;

import android.app.Application;
import android.content.Context;

import com.beldavio.main.init.MainModuleInit;
import com.beldavio.share.init.ShareModuleInit;
import com.example.msc.init.MscModuleInit;

import cn.jpush.android.api.JPushInterface;
import unnamed.ActivityStackManager;
import unnamed.AgreementManager;
import unnamed.ModuleLifecycle;

/**
 * The app's Application. At start it runs every module's onInitAhead; the work that needs the
 * user's privacy consent (module onInitAfterAuthorization hooks and push registration) runs once,
 * at start when consent was given before, or as soon as AgreementManager.agree records it.
 */
public class BaseApplication extends Application {
    /**
     * Set in onCreate. Before that, getInstance and getContext return null and getAppContext
     * throws.
     */
    private static BaseApplication instance;

    private final ModuleLifecycle[] modules = {
            new MainModuleInit(),
            new ShareModuleInit(),
            new MscModuleInit(),
    };
    private boolean initializedAfterAuthorization;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the module hooks run, so they can reach the application through
        // getInstance.
        instance = this;
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        for (ModuleLifecycle module : modules) {
            module.onInitAhead(this);
        }
        // With consent recorded earlier, the deferred work runs now. Otherwise it waits for
        // AgreementManager.agree.
        if (AgreementManager.getInstance().isAgreed()) {
            initAfterAuthorization();
        }
    }

    /** Runs the hooks that need the privacy consent; only the first call does anything. */
    public void initAfterAuthorization() {
        if (initializedAfterAuthorization) {
            return;
        }
        // Set before the hooks run, so a hook that calls back in here does not run them a second
        // time.
        initializedAfterAuthorization = true;
        for (ModuleLifecycle module : modules) {
            module.onInitAfterAuthorization(this);
        }
        JPushInterface.init(this);
    }
}
