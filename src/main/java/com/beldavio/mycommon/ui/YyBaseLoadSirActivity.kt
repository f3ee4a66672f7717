/*
 * Base activity that wraps its layout in a LoadSir status layer, applies an immersive status bar,
 * and switches between loading, empty, search-empty, error, timeout and content pages. initLayout
 * first registers the load service on mNestedContainer when there is a title, or on rootView
 * otherwise. It then sets up the status bar and finally observes the view model's page status,
 * sending each code to one of the show methods. The isShowedContent flag is shared by showContent,
 * showTimeout and showFailure. Subclasses supply the view model and may override the status bar,
 * retry and page hooks.
 */
package com.beldavio.mycommon.ui

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.beldavio.common.activity.KBaseActivity
import com.beldavio.common.viewmodel.CommonViewModel
import com.beldavio.common.viewmodel.showContent
import com.beldavio.common.viewmodel.showEmpty
import com.beldavio.common.viewmodel.showSearchEmpty
import com.beldavio.common.viewmodel.showTimeOut
import com.gyf.immersionbar.ImmersionBar
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import com.beldavio.common.callback.EmptyCallback
import com.beldavio.common.callback.ErrorCallback
import com.beldavio.common.callback.LoadingCallback
import com.beldavio.common.callback.NoDataCallback
import com.beldavio.common.callback.TimeoutCallback
import unnamed.ActivityStackManager
import com.beldavio.common.utils.ToastUtil

/**
 * mBaseViewModel is resolved lazily through getViewModel on first access, which initObserver
 * triggers during initLayout.
 */
abstract class YyBaseLoadSirActivity<V : ViewModel>(layoutId: Int) : KBaseActivity(layoutId) {
    private var mImmersionBar: ImmersionBar? = null
    protected var mLoadService: LoadService<*>? = null
    protected var permissionsDisposable: Disposable? = null
    protected val mBaseViewModel: V? by lazy { getViewModel() }
    /**
     * Set to true only when showContent runs with a registered load service, and reset by
     * showTimeout; showFailure reads it to choose between the error page and a toast.
     */
    private var isShowedContent = false
    private var statusBarEnabled = true

    protected abstract fun getViewModel(): V?

    override fun initLayout() {
        super.initLayout()
        // The load service is registered before initObserver, so status codes handled afterwards
        // find mLoadService already set.
        setLoadSir(if (hasTitle()) mNestedContainer else rootView)
        initImmersion()
        initObserver()
    }

    protected open fun toolBarId(): Int = 0

    /**
     * @return 子类重写控制状态栏是否要设置白色字体true为黑色字体，false为白色字体
     */
    protected open fun statusBarDarkFont(): Boolean = true

    protected fun getStringById(id: Int): String = resources.getString(id)

    protected fun getColorById(id: Int): Int = ContextCompat.getColor(this, id)

    protected fun getDrawableById(id: Int): Drawable? = ContextCompat.getDrawable(this, id)

    override fun finish() {
        hideSoftKeyboard()
        super.finish()
    }

    open fun getRxPermissions(): RxPermissions? {
        val rxPermissions = RxPermissions(this)
        rxPermissions.setLogging(true)
        return rxPermissions
    }

    protected open fun addStatusBarConfig(immersionBar: ImmersionBar?) {

    }

    private fun statusBarConfig(): ImmersionBar? {
        // A new bar is built on each call and stored in mImmersionBar. It goes through
        // addStatusBarConfig so subclasses can add settings before initImmersion calls init.
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(statusBarDarkFont())
        addStatusBarConfig(mImmersionBar)
        return mImmersionBar
    }

    protected open fun initImmersion() {
        if (isStatusBarEnabled()) {
            statusBarConfig()?.init()
            if (mTitleView != null) {
                // ImmersionBar offsets the title view for the status bar height; this is skipped
                // when there is no title view.
                ImmersionBar.setTitleBar(this, mTitleView?.view)
            }
        }
    }

    /**
     * Codes matching none of the four constants, including null, are logged and otherwise ignored.
     * Loading and failure pages are never reached from here.
     */
    protected open fun showStatusPage(it: Int?) {
        Logger.e("showStatusPage:$it")
        when (it) {
            showContent -> {
                showContent()
            }
            showEmpty -> {
                showEmpty()
            }
            showSearchEmpty -> {
                showSearchEmpty()
            }
            showTimeOut -> {
                showTimeout()
            }
        }
    }

    protected fun initObserver() {
        mBaseViewModel?.let {
            if (it is CommonViewModel) {
                // pageStatus is observed only when the view model is a CommonViewModel; any other
                // or null view model gets no automatic status pages.
                it.pageStatus?.observe(this) {
                    showStatusPage(it)
                }
            }
        }
    }

    protected open fun isStatusBarEnabled(): Boolean = statusBarEnabled

    fun setStatusBarEnabled(boolean: Boolean) {
        statusBarEnabled = boolean
    }

    protected open fun showContent() {
        // Without a registered load service the flag stays false, so a later failure still chooses
        // the error page.
        if (mLoadService != null) {
            isShowedContent = true
            mLoadService?.showSuccess()
        }
    }

    protected open fun showEmpty() {
        mLoadService?.showCallback(NoDataCallback::class.java)
    }

    protected open fun showSearchEmpty() {
        mLoadService?.showCallback(EmptyCallback::class.java)
    }

    protected open fun showFailure(message: String?) {
        // Example: a failure before any content swaps to ErrorCallback. After showContent, the
        // page stays and the message is only toasted, unless showTimeout has since reset the flag.
        if (!isShowedContent) {
            mLoadService?.showCallback(ErrorCallback::class.java)
        } else {
            ToastUtil.show(this, message)
        }
    }


    protected open fun showTimeout() {
        mLoadService?.showCallback(TimeoutCallback::class.java)
        isShowedContent = false
    }

    protected open fun showLoading() {
        mLoadService?.showCallback(LoadingCallback::class.java)
    }

    protected open fun setLoadSir(view: View?) {
        // Registration happens once, so a second call keeps the first target view. The retry
        // action on status pages calls onRetryBtnClick.
        if (mLoadService == null) {
            mLoadService = LoadSir.getDefault().register(view) {
                onRetryBtnClick()
            }
        }
        mLoadService?.setCallBack(TimeoutCallback::class.java) { context, view ->
        }
    }

    protected open fun onRetryBtnClick() {

    }

    protected open fun unSubscribeRxBus(disposable: Disposable?) {
        // A null or already disposed subscription is left alone, so repeated calls do nothing.
        disposable ?: return
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    protected fun log(o: Any?) {
        javaClass.simpleName
        o?.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this activity from the stack manager and disposes any pending permission
        // request.
        ActivityStackManager.getInstance().unregister(this)
        if (permissionsDisposable != null) {
            permissionsDisposable!!.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }
}
