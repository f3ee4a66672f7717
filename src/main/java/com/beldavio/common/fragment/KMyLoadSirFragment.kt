/*
 * Provides an abstract base Fragment that inflates a layout, optionally wraps it under a title
 * bar, and registers it with LoadSir so that subclasses can switch between loading, empty,
 * timeout, error and content pages. onCreateView builds the view only once, running
 * initHeaderView, initContentView and then prepare, which registers the LoadSir page. Subclass
 * setup in initImmersion, initView and initData runs either in onViewCreated or on the first
 * onResume, depending on needLazy. The field isShowedContent ties the status methods together:
 * once content has been shown, failures appear as a toast instead of an error page. A single
 * pending activity-result callback is matched to its random request code in onActivityResult.
 */
package com.beldavio.common.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import com.beldavio.common.R
import com.beldavio.common.activity.OnActivityResult
import com.beldavio.common.callback.EmptyCallback
import com.beldavio.common.callback.ErrorCallback
import com.beldavio.common.callback.LoadingCallback
import com.beldavio.common.callback.SearchEmptyCallback
import com.beldavio.common.callback.TimeoutCallback
import com.beldavio.common.utils.ToastUtil
import com.beldavio.common.views.impl.DefaultTitleView
import com.beldavio.common.views.impl.ITitleView
import com.gyf.immersionbar.ImmersionBar
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import java.util.Random

/**
 * 基类Fragment
 *
 */
abstract class KMyLoadSirFragment(private val mLayoutId: Int) : Fragment(){
    protected val TAG: String = this.javaClass.simpleName

    private var mImmersionBar: ImmersionBar? = null
    /**
     * True only after showContent has run on a registered LoadSir page. Every other status page
     * resets it, and showFailure reads it to choose between the error page and a toast.
     */
    private var isShowedContent = false
    /**
     * Assigned in onAttach, so hideSoftKeyboard, onBack and the Class-based startActivityForResult
     * must only run after the fragment is attached.
     */
    protected lateinit var mActivity: FragmentActivity
    protected var mRootView: View? = null
    protected var mLoadService: LoadService<*>? = null

    protected var mTitleView: ITitleView? = null
    protected var mTitleFl: FrameLayout? = null // 标题布局
    protected var mNestedContainer: FrameLayout? = null // NESTED布局

    /**
     * 初始化布局
     */
    protected abstract fun initView()

    /**
     * 初始化数据
     */
    protected abstract fun initData()

    /**
     * Registers the nested container when there is a title, so the status pages cover only the
     * content area and the title bar stays visible; otherwise the whole root is registered.
     */
    protected open fun prepare() {
        if (hasTitle()) {
            setLoadSir(mNestedContainer)
        } else {
            setLoadSir(mRootView)
        }
    }

    /**
     * 注册页面到LoadSir
     */
    protected open fun setLoadSir(view: View?) {
        // Registers only once, so later calls of prepare reuse the same LoadService. The retry
        // lambda forwards to onRetryBtnClick.
        if (mLoadService == null) {
            mLoadService = LoadSir.getDefault().register(
                view
            ) { view -> onRetryBtnClick() }
        }
        if (isDefaultShowLoading()) {
            showLoading()
        }
    }

    protected open fun isDefaultShowLoading(): Boolean {
        return false
    }

    /**
     * 重试按钮点击
     */
    protected open fun onRetryBtnClick() {}
    protected open fun showContent() {
        // Does nothing before registration, and then the flag also stays false.
        mLoadService?.run {
            isShowedContent = true
            showSuccess()
        }
    }

    protected open fun showLoading() {
        isShowedContent = false
        mLoadService?.showCallback(LoadingCallback::class.java)
    }

    protected open fun showEmpty() {
        isShowedContent = false
        mLoadService?.showCallback(EmptyCallback::class.java)
    }

    protected open fun showSearchEmpty() {
        isShowedContent = false
        mLoadService?.showCallback(SearchEmptyCallback::class.java)
    }

    protected open fun showTimeout() {
        // A timeout is shown only while content has not yet appeared, so a timeout after a
        // successful load leaves the content in place.
        if (!isShowedContent) {
            mLoadService?.showCallback(TimeoutCallback::class.java)
            isShowedContent = false
        }
    }

    protected fun log(`object`: Any?) {
        this.javaClass.simpleName
        `object`?.toString()
    }

    protected open fun showStatusPage(statusCode: Int?) {
        Logger.i("showStatusPage:$statusCode")
        // Only 0, 2, 3 and 4 map to pages; null, 1 or any other value changes nothing, apart from
        // the log line.
        when (statusCode) {
            0 -> showContent()
            2 -> showEmpty()
            3 -> showSearchEmpty()
            4 -> showTimeout()
        }
    }

    protected open fun showFailure(message: String?) {
        // Example: a first load that fails shows ErrorCallback, while a refresh that fails after
        // showContent shows a toast with the message.
        if (!isShowedContent) {
            mLoadService?.showCallback(ErrorCallback::class.java)
        } else {
            ToastUtil.show(this.context, message)
        }
    }

    @StringRes
    protected open fun getTitleResId(): Int {
        return -1
    }

    protected open fun getTitleView(): ITitleView? {
        return null
    }

    protected open fun hasTitle(): Boolean {
        // -1 means no title resource, so a title bar exists when a resource id is given or a
        // custom ITitleView is returned.
        return getTitleResId() != -1 || getTitleView() != null
    }

    protected open fun hideSoftKeyboard() {
        val view = mActivity.currentFocus
        if (view != null) {
            val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cached root means that when the view is recreated, the same views are returned and
        // the header, content and LoadSir setup are not repeated.
        if (mRootView == null) {
            // With a title, the shared base layout is inflated and the page layout goes into its
            // nested container later; without one, the page layout itself becomes the root.
            mRootView = inflater.inflate(if (hasTitle()) R.layout.common_activity_base else mLayoutId, null)
            initHeaderView()
            initContentView(inflater)
            prepare()
        }
        // LoadSir wraps a root that has no parent in its own layout, which is then the view to show.
        return mRootView?.parent as? View ?: mRootView
    }

    /**
     * 初始化标题栏
     */
    @CallSuper
    protected open fun initHeaderView() {
        if (!hasTitle()) {
            return
        }
        // Falls back to DefaultTitleView, so mTitleView is non-null whenever hasTitle is true,
        // which the later non-null assertions depend on.
        mTitleView = if (getTitleView() == null) DefaultTitleView(context) else getTitleView()
        mTitleFl = mRootView?.findViewById(R.id.layout_header)
        mTitleFl?.visibility = View.VISIBLE
        // Clears the header before attaching, so only the chosen title view sits in the header.
        mTitleFl?.removeAllViews()
        mTitleView!!.attachToParent(mTitleFl)
        val backView: View? = mTitleView!!.getBackView()
        val titleTextView: TextView? = mTitleView!!.getTitleTextView()
        backView?.setOnClickListener {
            // The back button finishes the activity through onBack unless onTitleBack returns
            // true.
            if (!onTitleBack()) {
                onBack()
            }
        }
        if (getTitleResId() != -1 && titleTextView != null) {
            titleTextView.setText(getTitleResId())
        }
    }

    /**
     * 将页面布局放入嵌套容器
     */
    @CallSuper
    protected open fun initContentView(inflater: LayoutInflater) {
        if (!hasTitle()) {
            return
        }
        mNestedContainer = mRootView?.findViewById(R.id.nested_content)
        // Inflates with the container as parent for layout params but without attaching, then adds
        // the view explicitly.
        val view = inflater.inflate(
            mLayoutId, mNestedContainer, false
        )
        mNestedContainer?.addView(view)
    }

    /**
     * 标题栏返回按钮点击，返回true表示已处理
     */
    protected open fun onTitleBack(): Boolean {
        return false
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected fun initImmersion() {
        if (isStatusBarEnabled()) {
            // Builds the ImmersionBar configuration and applies it; setTitleBar then adjusts the
            // title view so that it clears the status bar.
            statusBarConfig()?.run {
                this.init()
            }
            mTitleView?.apply {
                ImmersionBar.setTitleBar(this@KMyLoadSirFragment, this.view)
            }
        }
    }

    protected open fun isStatusBarEnabled(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the result for the code generated in startActivityForResult triggers the callback,
        // which is cleared so that it fires once; other codes go to the default handling.
        if (mActivityRequestCode == requestCode) {
            mActivityCallback?.invoke(resultCode, data)
            mActivityCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 初始化软键盘处理
     */
    protected open fun initSoftKeyboard(view: View) {
        // Taps on the fragment's root view that reach this listener close the keyboard.
        view.setOnClickListener { hideSoftKeyboard() }
    }

    open fun backPress(position: Int) {}

    protected open fun onBack() {
        mActivity.finish()
    }

    override fun onPause() {
        super.onPause()
        // Closes the keyboard whenever the fragment leaves the foreground.
        hideSoftKeyboard()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = requireActivity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When lazy loading is off, setup runs here on every view creation; when it is on, the
        // first onResume runs it instead.
        if (!needLazy()) {
            initChild()
        }
        initSoftKeyboard(view)
    }

    private fun initChild() {
        initImmersion()
        initView()
        initData()
    }

    protected open fun needLazy(): Boolean {
        return true
    }

    private var initFinish = false
    override fun onResume() {
        super.onResume()
        // initFinish limits lazy setup to a single run for the fragment instance.
        if (needLazy() && !initFinish) {
            initChild()
            initFinish = true
        }
    }

    /*================================================页面跳转================================================*/

    inline fun <reified T : Fragment> Context.newInstanceFragment(): T {
        // Creates the fragment through its public no-argument constructor and always gives it an
        // empty arguments bundle.
        val bundle = Bundle()
        val className = T::class.java.name
        val classLoader = this.classLoader
        val cls: Class<*> = FragmentFactory.loadFragmentClass(classLoader, className)
        val fragment  = cls.getConstructor().newInstance() as T
        bundle.classLoader = fragment.javaClass.classLoader
        fragment.arguments = bundle
        return fragment
    }

    inline fun <reified T : Fragment> Context.newInstanceFragment(bundle: Bundle?): T {
        val className = T::class.java.name
        val classLoader = this.classLoader
        val cls: Class<*> = FragmentFactory.loadFragmentClass(classLoader, className)
        val fragment  = cls.getConstructor().newInstance() as T
        // A null bundle leaves the fragment's arguments unset.
        if (bundle != null){
            bundle.classLoader = fragment.javaClass.classLoader
            fragment.arguments = bundle
        }
        return fragment
    }

    /*==================ImmersionBar==================*/

    open fun getRxPermissions(): RxPermissions? {
        // Each call creates a new RxPermissions bound to this fragment, with logging on.
        val rxPermissions = RxPermissions(this)
        rxPermissions.setLogging(true)
        return rxPermissions
    }

    /**
     * 创建沉浸式顶部任务栏
     *
     * @return ImmersionBar
     */
    private fun statusBarConfig(): ImmersionBar? {
        // The result is stored in mImmersionBar, and addStatusBarConfig may adjust it before
        // initImmersion calls init.
        mImmersionBar = ImmersionBar.with(this)
            .statusBarDarkFont(statusBarDarkFont())
            .keyboardEnable(true)
        addStatusBarConfig(mImmersionBar)
        return mImmersionBar
    }

    protected open fun addStatusBarConfig(immersionBar: ImmersionBar?) {}

    protected open fun statusBarDarkFont(): Boolean {
        return true
    }

    /*==================ImmersionBar==================*/

    /*
    ===================RX帮助类===================
     */
    protected open fun unSubscribeRxBus(disposable: Disposable?){
        // A null or already disposed Disposable is left untouched.
        disposable?.run {
            if (!this.isDisposed){
                this.dispose()
            }
        }
    }

    /*
    ===================RX帮助类===================
     */

    /*
    ===================页面跳转及回调===================
     */

    private var mActivityCallback: OnActivityResult? = null
    private var mActivityRequestCode = 0
    fun startActivityForResult(
        intent: Intent, options: Bundle?,
        callback: OnActivityResult?
    ) {
        // While a callback is pending, further calls start nothing and their callback is dropped.
        if (mActivityCallback == null) {
            mActivityCallback = callback
            // The request code is random in the range 0 to 254 and is stored for matching in
            // onActivityResult.
            mActivityRequestCode = Random().nextInt(255)
            startActivityForResult(intent, mActivityRequestCode, options)
        }
    }

    fun startActivityForResult(
        intent: Intent,
        callback: OnActivityResult?
    ) {
        startActivityForResult(intent, null, callback)
    }

    fun startActivityForResult(
        cls: Class<out Activity?>?,
        callback: OnActivityResult?
    ) {
        // Builds an explicit Intent from the attached activity, so the fragment must be attached.
        startActivityForResult(Intent(mActivity, cls), null, callback)
    }

    /*
    ===================页面跳转及回调===================
     */
}
