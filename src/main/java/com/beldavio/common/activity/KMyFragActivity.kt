/*
 * Same status bar, permission and cleanup base as the plain activity, but built on
 * KBaseFragActivity. initLayout runs the base setup and then initImmersion, which builds a
 * dark-font ImmersionBar, passes it through addStatusBarConfig, applies it with init and offsets
 * the title view. Unlike the plain variant there is no setter for the enabled flag, so a subclass
 * can turn immersion off only by overriding isStatusBarEnabled.
 */
package com.beldavio.common.activity

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import unnamed.ActivityStackManager

abstract class KMyFragActivity: KBaseFragActivity {
    constructor(layoutId: Int) : super(layoutId)
    /**
     * Each call creates a fresh RxPermissions with logging enabled; keep the returned object if
     * several requests must share it.
     */
    open fun getRxPermissions(): RxPermissions? {
        val rxPermissions = RxPermissions(this)
        rxPermissions.setLogging(true)
        return rxPermissions
    }

    private var mImmersionBar: ImmersionBar? = null
    protected var permissionsDisposable: Disposable? = null //rxPermission对象用于申请权限

    /**
     * Always true here; override it to skip both the bar style and the title offset.
     */
    protected open fun isStatusBarEnabled (): Boolean{
        return true
    }

    protected open fun statusBarDarkFont (): Boolean{
        return true
    }

    protected open fun toolBarId(): Int {
        return 0
    }

    protected open fun initImmersion(){
        if(isStatusBarEnabled()){
            statusBarConfig()?.init()
            // setTitleBar runs only after init and only when a title view exists, so a screen
            // without a title gets the style but no offset.
            if(mTitleView!=null){
                ImmersionBar.setTitleBar(this,mTitleView?.view)
            }
        }
    }

    /**
     * The shared dark-font style is built first and addStatusBarConfig runs after it, so a
     * subclass can adjust the builder before init applies it.
     */
    private fun statusBarConfig(): ImmersionBar? {
        //设置共同沉浸式样式
        mImmersionBar=ImmersionBar.with(this).statusBarDarkFont(statusBarDarkFont())
        addStatusBarConfig(mImmersionBar)
        return mImmersionBar
    }

    protected open fun addStatusBarConfig(immersionBar: ImmersionBar?){
        //子类可重写
    }

    override fun initLayout() {
        super.initLayout()
        initImmersion()
    }

    protected fun getStringById(id: Int): String {
        return resources.getString(id)
    }

    override fun finish() {
        hideSoftKeyboard()
        super.finish()
    }

    protected fun log(o: Any?) {
        // 不输出日志，仅计算类名与内容
        javaClass.simpleName
        o?.toString()
    }

    /**
     * Null and already-disposed handles are skipped, so repeated or empty calls do nothing.
     */
    protected open fun unSubscribeRxBus(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /**
     * super.onDestroy runs first, then the activity leaves ActivityStackManager and any running
     * permission request is disposed.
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

    protected fun getDrawableById(id: Int): Drawable? {
        return ContextCompat.getDrawable(this, id)
    }

}
