/*
 * Base activity that adds LoadSir state pages (loading, empty, search empty, timeout, error) on
 * top of the same status bar, permission and cleanup handling as the plain activity. initLayout
 * registers the content area with LoadSir, then applies immersion. The show methods switch the
 * registered view between those pages and the real content through mLoadService. isShowedContent
 * records that content has been shown once; after that a failure is reported by toast and a
 * timeout is ignored, so a refresh that fails does not hide data already on screen.
 */
package com.beldavio.common.activity

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import com.beldavio.common.callback.EmptyCallback
import com.beldavio.common.callback.ErrorCallback
import com.beldavio.common.callback.LoadingCallback
import com.beldavio.common.callback.SearchEmptyCallback
import com.beldavio.common.callback.TimeoutCallback
import com.beldavio.common.utils.ToastUtil
import unnamed.ActivityStackManager

abstract class KMyLoadSirActivity constructor(layoutId: Int) : KBaseActivity(layoutId) {
    private var mImmersionBar: ImmersionBar? = null
    /**
     * Set to true by showContent; nothing shown here sets it back, so the toast-instead-of-page
     * behaviour lasts for the rest of the activity's life.
     */
    private var isShowedContent: Boolean = false
    /**
     * Null until setLoadSir registers a view; every show method checks it, so calls made before
     * registration do nothing.
     */
    protected var mLoadService: LoadService<*>? = null
    /**
     * Creates a new RxPermissions with logging on for each call.
     */
    open fun getRxPermissions(): RxPermissions? {
        val rxPermissions = RxPermissions(this)
        rxPermissions.setLogging(true)
        return rxPermissions
    }

    protected var permissionsDisposable: Disposable? = null //rxPermission对象用于申请权限

    protected open fun statusBarDarkFont(): Boolean {
        return true
    }

    private var statusBarEnabled: Boolean = true

    fun setStatusBarEnabled(boolean: Boolean) {
        statusBarEnabled = boolean
    }

    protected open fun isStatusBarEnabled(): Boolean {
        return statusBarEnabled
    }

    protected open fun toolBarId(): Int {
        return 0
    }

    protected open fun addStatusBarConfig(immersionBar: ImmersionBar?) {
        //子类可重写
    }

    private fun statusBarConfig(): ImmersionBar? {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this)
            .statusBarDarkFont(statusBarDarkFont())
        addStatusBarConfig(mImmersionBar)
        return mImmersionBar
    }

    /**
     * 子类可重写
     */
    protected open fun initImmersion() {
        if (isStatusBarEnabled()) {
            statusBarConfig()?.init()
            if (mTitleView != null) {
                ImmersionBar.setTitleBar(this, mTitleView?.view)
            }
        }
    }

    protected fun getStringById(id: Int): String {
        return getResources().getString(id)
    }

    protected fun log(o: Any?) {
        // 不输出日志，仅计算类名与内容
        javaClass.simpleName
        o?.toString()
    }

    protected open fun unSubscribeRxBus(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    override fun initLayout() {
        super.initLayout()
        // LoadSir wraps mNestedContainer when the screen has a title and rootView otherwise;
        // registration happens before initImmersion offsets the title view.
        setLoadSir(if (this.hasTitle()) mNestedContainer else rootView)
        initImmersion()
    }

    /**
     * 设置LoadSir
     * @param view
     */
    protected open fun setLoadSir(view: View?) {
        // Registers only once: a later call with another view keeps the first LoadService and
        // ignores the new view.
        if (mLoadService == null) {
            // Tapping a state page calls onRetryBtnClick, which does nothing unless a subclass
            // overrides it.
            mLoadService = LoadSir.getDefault().register(view, object : Callback.OnReloadListener {
                /**
                 * 点击缺省页面事件
                 * @param v
                 */
                override fun onReload(v: View) {
                    onRetryBtnClick()
                }
            })
        }
    }

    /**
     * 缺省页面点击时事件
     */
    protected open fun onRetryBtnClick() {
        // 点击之后回调
    }

    override fun finish() {
        hideSoftKeyboard()
        super.finish()
    }

    protected open fun showTimeout() {
        // Once content has been shown, a timeout keeps the current screen instead of replacing it
        // with the timeout page.
        if (!isShowedContent) {
            if (mLoadService != null) {
                mLoadService?.showCallback(TimeoutCallback::class.java)
            }
            isShowedContent = false
        }
    }

    /**
     * Unlike showTimeout and showFailure, this and the loading and empty methods ignore
     * isShowedContent and replace whatever is on screen, without changing the flag.
     */
    protected open fun showSearchEmpty() {
        if (mLoadService != null) {
            mLoadService?.showCallback(SearchEmptyCallback::class.java)
        }
    }

    protected open fun showLoading() {
        if (mLoadService != null) {
            mLoadService?.showCallback(LoadingCallback::class.java)
        }
    }

    protected open fun showEmpty() {
        if (mLoadService != null) {
            mLoadService?.showCallback(EmptyCallback::class.java)
        }
    }

    /**
     * Example: showLoading, then showFailure("net error") before any showContent shows the error
     * page and drops the message; after showContent, the same call leaves the content in place and
     * toasts "net error".
     */
    protected open fun showFailure(message: String?) {
        if (!isShowedContent) {
            if (mLoadService != null) {
                mLoadService?.showCallback(ErrorCallback::class.java)
            }
        } else {
            ToastUtil.show(this, message)
        }
    }

    protected open fun showContent() {
        if (mLoadService != null) {
            // The flag is set only when a LoadService exists, so without registration later
            // failures still take the page branch, which then does nothing.
            isShowedContent = true
            mLoadService?.showSuccess()
        }
    }

    /**
     * After super.onDestroy the activity unregisters from ActivityStackManager and disposes any
     * running permission request.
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
