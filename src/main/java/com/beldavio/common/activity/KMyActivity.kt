/*
 * Base activity that, once the base layout is set up, applies an ImmersionBar status bar style and
 * offsets the title view under it, and on destroy unregisters itself from ActivityStackManager and
 * disposes any pending permission request. initLayout drives the status bar path: initImmersion
 * checks the enabled flag, statusBarConfig builds the shared dark-font builder and hands it to
 * addStatusBarConfig, and init then applies it. Subclasses shape this only through the open hooks
 * and setStatusBarEnabled, which has to be called before initLayout for it to take effect there.
 */
package com.beldavio.common.activity

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import unnamed.ActivityStackManager

abstract class KMyActivity constructor(layoutId: Int) : KBaseActivity(layoutId) {
    private var mImmersionBar: ImmersionBar? = null //沉浸式
    /**
     * Builds a new RxPermissions bound to this activity on each call, with logging on, so a caller
     * that needs one instance must keep the result.
     */
    open fun getRxPermissions(): RxPermissions? {
        val rxPermissions = RxPermissions(this)
        rxPermissions.setLogging(true)
        return rxPermissions
    }

    /**
     * Holds the subscription of a running permission request so that onDestroy can dispose it
     * along with the activity.
     */
    protected var permissionsDisposable: Disposable? = null //rxPermission对象用于申请权限

    protected open fun statusBarDarkFont(): Boolean {
        return true
    }

    /**
     * Read through isStatusBarEnabled; false skips the whole immersion setup in initImmersion.
     */
    private var statusBarEnabled: Boolean = true //是否允许全屏

    fun setStatusBarEnabled(boolean: Boolean) {
        statusBarEnabled = boolean
    }

    protected open fun isStatusBarEnabled(): Boolean {
        return statusBarEnabled
    }

    protected open fun addStatusBarConfig(immersionBar: ImmersionBar?) {
        //子类可重写
    }

    /**
     * The common style comes first and addStatusBarConfig runs after it, so a subclass override
     * can replace the shared settings before init is called.
     */
    private fun statusBarConfig(): ImmersionBar? {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this)
            .statusBarDarkFont(statusBarDarkFont())
        addStatusBarConfig(mImmersionBar)
        return mImmersionBar
    }

    /**
     * 子类可重写
     * 判断是否对TitleView进行沉浸，但默认是都要进行沉浸的
     */
    protected open fun initImmersion() {
        // When this is false, init and setTitleBar are never called, so neither the base style nor
        // the title view offset is applied.
        if (isStatusBarEnabled()) {
            // init applies the builder after the subclass hook has run; setTitleBar then offsets
            // the title view by the status bar height so it sits below the bar.
            statusBarConfig()?.init()
            if (mTitleView != null) {
                ImmersionBar.setTitleBar(this, mTitleView?.view)
            }
        }
    }

    protected fun getStringById(id: Int): String {
        return resources.getString(id)
    }

    protected fun log(o: Any?) {
        // 不输出日志，仅计算类名与内容
        javaClass.simpleName
        o?.toString()
    }

    /**
     * Guards against null and already-disposed handles, so calling it twice or with no
     * subscription does nothing.
     */
    protected open fun unSubscribeRxBus(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    override fun initLayout() {
        super.initLayout()
        initImmersion()
    }

    /**
     * Hides the soft keyboard first, while this activity is still the one on screen, so it does
     * not stay open after the activity closes.
     */
    override fun finish() {
        hideSoftKeyboard()
        super.finish()
    }

    /**
     * Cleanup runs after super.onDestroy: the activity leaves ActivityStackManager, then the
     * permission subscription, if any, is disposed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityStackManager.getInstance().unregister(this)
        permissionsDisposable?.dispose()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    protected fun getColorById(id: Int): Int {
        return ContextCompat.getColor(this, id)
    }

    /**
     * Nullable because ContextCompat.getDrawable is declared to return a nullable Drawable.
     */
    protected fun getDrawableById(id: Int): Drawable? {
        return ContextCompat.getDrawable(this, id)
    }

}
