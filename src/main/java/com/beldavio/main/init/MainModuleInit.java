/*
 * Runs this module's startup work through four lifecycle hooks, and every hook returns false.
 * onInitAhead does the main setup, and only in the main process: general app setup, the shared
 * HTTP client, the LoadSir page states and the Utils library. Crash reporting through Bugly is
 * held back until onInitAfterAuthorization. The other two hooks do nothing. The HTTP client must
 * be initialized with the application before its singleton is configured, so the calls in
 * onInitAhead keep that order.
 */
package com.beldavio.main.init;

import com.blankj.utilcode.util.Utils;
import com.beldavio.base.base.BaseApplication;
import com.beldavio.network.cache.model.CacheMode;
import com.beldavio.network.model.HttpHeaders;
import com.beldavio.network.model.HttpParams;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import unnamed.AppInfoUtils;
import unnamed.AppSetup;
import unnamed.CommonInterceptor;
import unnamed.DefaultDiskConverter;
import com.beldavio.common.callback.EmptyCallback;
import com.beldavio.common.callback.ErrorCallback;
import com.beldavio.common.callback.LoadingCallback;
import unnamed.HttpRequest;
import unnamed.ModuleLifecycle;
import com.beldavio.common.callback.NoDataCallback;
import unnamed.ProcessUtils;
import com.beldavio.common.callback.TimeoutCallback;

public class MainModuleInit implements ModuleLifecycle {

    @Override
    public boolean onInitLow(BaseApplication app) {
        return false;
    }

    @Override
    public boolean onInitAhead(BaseApplication app) {
        // Any process other than the main one skips all setup, so no second HTTP client,
        // page-state registry or logger starts there.
        if (!ProcessUtils.isMainProcess(app)) {
            return false;
        }
        AppSetup.init(app);

        // init receives the application before the first getInstance() call. Every later
        // configuration goes to that same singleton.
        HttpRequest.init(app);
        HttpRequest.getInstance().debug("PRETTY_LOGGER", true);

        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        // The version name comes from the application singleton rather than the app parameter. It
        // is sent with every request under the "app_version" header.
        String versionName = AppInfoUtils.Companion.getInstance().getVersionName(BaseApplication.getInstance());
        headers.put("app_version", versionName);
        headers.put("platformType", "Android");
        // Read, write and connect timeouts are each 60000 ms, which is 60 seconds. A retry count
        // of 0 means a failed request is not retried, caching is disabled, and the common params
        // object is added while still empty.
        HttpRequest.getInstance().setBaseUrl("https://api.example/")
                .setReadTimeout(60000L).setWriteTimeout(60000L)
                .setConnectTimeout(60000L)
                .setRetryCount(0)
                .addCommonHeaders(headers)   //全局公共头
                .setCacheDiskConverter(new DefaultDiskConverter())
                .setCacheMode(CacheMode.NO_CACHE)
                .addCommonParams(params)  //全局公共参数
                .addInterceptor(new CommonInterceptor());

        //页面管理
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new NoDataCallback())
                .addCallback(new EmptyCallback(1))
                .addCallback(new TimeoutCallback())
                .setDefaultCallback(SuccessCallback.class).commit();
        //app Utils
        Utils.init(app);
        Logger.i("main组件初始化完成 -- onInitAhead");
        return false;
    }

    /**
     * 初始化Bugly
     */
    private void initBugly(BaseApplication app) {
        // The same main-process guard as onInitAhead applies, so Bugly starts at most in the main
        // process.
        if (!ProcessUtils.isMainProcess(app)) {
            return;
        }
        String packageName = app.getPackageName();
        String processName = ProcessUtils.getCurrentProcessName(app);
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(app);
        // Upload is enabled when the process name is unknown (null) or equals the package name.
        // For example, a package "com.a" with a process "com.a:push" gives false.
        boolean reportProcess = processName == null || processName.equals(packageName);
        strategy.setUploadProcess(reportProcess);
        // The third argument, false, starts Bugly with its debug mode off.
        CrashReport.initCrashReport(app, "YOUR_BUGLY_APP_ID", false, strategy);
        Logger.e("Bugly初始化完成");
    }

    private void initRefreshStyle() {
    }

    @Override
    public boolean onInitAfterAuthorization(BaseApplication app) {
        // Crash reporting begins only once this post-authorization hook runs, not during the
        // earlier startup hook.
        initBugly(app);
        return false;
    }

    @Override
    public boolean signOut(BaseApplication app) {
        return false;
    }
}
