/*
 * Gives activities a lazily obtained ViewModel, LoadSir status pages and an immersion status bar.
 * initLayout first runs initImmersion, then registers LoadSir on the content container, then, if
 * the ViewModel is a CommonViewModel, observes its pageStatus and routes each value to
 * showStatusPage. The show methods swap LoadSir callbacks and keep isShowedContent up to date.
 * That flag decides whether a later failure replaces the page or only shows a toast, and whether
 * an empty search result is shown at all.
 */
package com.beldavio.common.activity

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.beldavio.common.viewmodel.CommonViewModel
import com.gyf.immersionbar.ImmersionBar
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import com.beldavio.common.callback.EmptyCallback
import com.beldavio.common.callback.ErrorCallback
import com.beldavio.common.callback.LoadingCallback
import com.beldavio.common.callback.SearchEmptyCallback
import com.beldavio.common.callback.TimeoutCallback
import com.beldavio.common.utils.ToastUtil
import io.reactivex.disposables.Disposable

/**
 * 抽象包含ViewModel的Activity基类
 */
abstract class KMyLoadSirActivityVM<V : ViewModel> (layoutId: Int) : KBaseActivity(layoutId) {

    /**
     * Subclasses assign this when they request permissions; onDestroy disposes it.
     */
    protected var permissionsDisposable: Disposable? = null

    /**
     * 当前页面的唯一ViewModel
     */
    protected val mBaseViewModel:V? by lazy { getViewModel() }

    /**
     * Stays null until setLoadSir runs, and every show method does nothing while it is null.
     */
    protected var mLoadService: LoadService<*>? = null
    /**
     * Set to true only by showContent. showLoading, showEmpty and showTimeout reset it to false.
     */
    private var isShowedContent: Boolean = false
    private var statusBarEnabled: Boolean = true

    /**
     * 获取权限请求实例
     */
    open fun getRxPermissions(): RxPermissions? {
        // Each call builds a new RxPermissions instance with logging turned on.
        val rxPermissions = RxPermissions(this)
        rxPermissions.setLogging(true)
        return rxPermissions
    }

    /**
     *状态栏设置
     */
    private fun statusBarConfig(): ImmersionBar? {
        // Stores the bar in mImmersionBar and applies the dark-font choice, then lets subclasses
        // add settings before initImmersion calls init.
        mImmersionBar = ImmersionBar.with(this)
            .statusBarDarkFont(statusBarDarkFont())
        addStatusBarConfig(mImmersionBar)
        return mImmersionBar
    }

    /**
     *点击LoadSir中的重试按钮后的事件
     */
    protected open fun onRetryBtnClick() {}

    /**
     *显示加载过程动画
     */
    protected open fun showLoading() {
        if (mLoadService != null) {
            isShowedContent = false
            mLoadService?.showCallback(LoadingCallback::class.java)
        }
    }

    protected open fun addStatusBarConfig(immersionBar: ImmersionBar?) {

    }

    protected open fun initImmersion() {
        if (isStatusBarEnabled()) {
            val bar = statusBarConfig()
            bar?.init() //必须调用方可应用以上所配置的参数
            // The title bar is adjusted only when the status bar is enabled.
            mTitleView?.let {
                ImmersionBar.setTitleBar(this, it.view)
            }
        }
    }

    protected open fun isStatusBarEnabled(): Boolean {
        return statusBarEnabled
    }

    /**
     * The flag is read only when initImmersion runs from initLayout, so call this before then.
     */
    fun setStatusBarEnabled(boolean: Boolean) {
        statusBarEnabled = boolean
    }

    protected open fun toolBarId(): Int {
        return 0;
    }
    private var mImmersionBar: ImmersionBar? = null


    /**
     * 是否默认显示LoadSir的Loading动画
     */
    protected open fun isDefaultShowLoading(): Boolean {
        // Read once in setLoadSir. Returning true shows the loading page right after registration.
        return false
    }

    /**
     *是否默认状态栏字体色
     */
    protected open fun statusBarDarkFont(): Boolean {
        return true
    }
    /**
     *根据页面状态显示对应的界面
     */
    protected open fun showStatusPage(it: Int?) {
        // Values map as 0 to content, 2 to empty, 3 to timeout and 4 to search empty. For example,
        // a posted 3 ends in TimeoutCallback. A value of 1, null or any other value is only logged
        // and leaves the page as it is.
        Logger.i("showStatusPage:$it")
        if (it == 0) {
            showContent()
        } else if (it == 2) { //空数据
            showEmpty()
        } else if (it == 3) { //超时
            showTimeout()
        } else if (it == 4) { //搜索为空
            showSearchEmpty()
        }

    }

    /**
     *显示加载失败的界面
     */
    protected open fun showFailure(message: String?) {
        // If content is already showing, for example when a refresh fails, the data stays visible
        // and the message appears as a toast instead of the error page.
        if (!isShowedContent) {
            if (mLoadService != null) {
                mLoadService!!.showCallback(ErrorCallback::class.java)
            }
        } else {
            ToastUtil.show(this, message)
        }
    }

    /**
     *显示请求成功,数据为空的情况
     */
    protected open fun showEmpty() {
        isShowedContent = false
        if (mLoadService != null)
        mLoadService!!.showCallback(EmptyCallback::class.java)
    }

    /**
     *显示请求超时
     */
    protected open fun showTimeout() {
        isShowedContent = false
        if (mLoadService != null)
            mLoadService!!.showCallback(TimeoutCallback::class.java)
    }
    /**
     *显示搜索结果为空的情况
     */
    protected open fun showSearchEmpty() {
        // When content is already visible, an empty search result is ignored.
        if (!isShowedContent) {
            if (mLoadService != null)
                mLoadService!!.showCallback(SearchEmptyCallback::class.java)
            isShowedContent = false
        }
    }

    /**
     *显示加载成功的界面
     */
    protected open fun showContent() {
        if (mLoadService != null) {
            isShowedContent = true
            mLoadService?.showSuccess()
        }
    }

    /**
     *设置LoadSir
     */
    protected open fun setLoadSir(view: View?) {
        // Registration happens once, so later calls with another view do not rebind it. The retry
        // button on the status pages calls onRetryBtnClick.
        if (mLoadService == null) {
            mLoadService = LoadSir.getDefault().register(view) { onRetryBtnClick() }
        }
        if (isDefaultShowLoading()) {
            showLoading()
        }
    }

    protected fun log(o: Any?) {
        val TAG = this.javaClass.simpleName
        o?.toString()
    }

    protected fun getStringById(id: Int): String {
        return this.resources.getString(id)
    }

    protected fun getColorById(id: Int): Int {
        return ContextCompat.getColor(this, id)
    }

    protected fun getDrawableById(id: Int): Drawable? {
        return ContextCompat.getDrawable(this, id)
    }

    override fun initLayout() {
        super.initLayout()
        initImmersion()
        // When the page has a title, only mNestedContainer is wrapped by LoadSir, so status pages
        // cover that container instead of rootView.
        setLoadSir(if (hasTitle()) mNestedContainer else rootView)
        // 页面切换的操作
        if (mBaseViewModel != null && mBaseViewModel is CommonViewModel) {
            (mBaseViewModel as CommonViewModel).pageStatus?.observe(this) { integer ->
                this@KMyLoadSirActivityVM.showStatusPage(
                    integer
                ) }
        }
    }
    /**
     * 取消rxBus
     *
     * @param disposable
     */
    protected open fun unSubscribeRxBus(disposable: Disposable?) {
        // Skips null values and subscriptions that are already disposed.
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /**
     *懒加载ViewModel
     */
    protected abstract fun getViewModel(): V?

    override fun finish() {
        // The soft keyboard is hidden before the activity finishes.
        hideSoftKeyboard()
        super.finish()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the permission request stops callbacks from reaching this destroyed activity.
        // The event bus (EventBusHelper) keeps no subscriber registry: bus subscriptions are
        // disposed by their owners through unSubscribeRxBus.
        permissionsDisposable?.dispose()
    }
}
