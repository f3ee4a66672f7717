/*
 * Builds each page from a layout id, optionally wrapped in a shared layout with a title bar, and
 * adds keyboard dismissal, main-thread posting, suppression of repeated launches and
 * callback-style activity results. onCreate runs the orientation workaround, super.onCreate,
 * router injection, then initLayout, initData and initView in that order, and finally registers
 * with the activity stack manager. initLayout inflates either the shared title layout or the
 * subclass layout, and initHeaderView and initContentView then fill the header and the nested
 * container. Launches pass through startActivityForResult, where startActivitySelfCheck decides
 * whether to launch, and results come back through onActivityResult to the stored callback.
 */
package com.beldavio.common.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.R
import com.beldavio.common.views.impl.DefaultTitleView
import com.beldavio.common.views.impl.ITitleView
import com.alibaba.android.arouter.launcher.ARouter
import com.orhanobut.logger.Logger
import com.umeng.analytics.MobclickAgent
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Random
import unnamed.ActivityStackManager
import unnamed.KvManager
import unnamed.ViewBackgroundUtils

/**
 * mLayoutId must be positive for any layout to be set; with 0 or a negative id initLayout does
 * nothing and rootView stays uninitialized.
 */
abstract class KBaseActivity constructor(private val mLayoutId: Int): AppCompatActivity() {

    /**
     * 根布局
     */
    protected lateinit var rootView: View

    /**
     * 标题布局容器
     */
    protected var mTitleFl: FrameLayout? = null

    /**
     * 标题实现对象
     */
    protected var mTitleView: ITitleView? = null

    /**
     * 带回调启动页面时保存的回调与请求码
     */
    private var mActivityCallback: ((Int, Intent?) -> Unit)? = null
    /**
     * Request code of the pending callback launch, compared in onActivityResult to route a result
     * to mActivityCallback.
     */
    private var mActivityRequestCode = 0
    /**
     * Class name or action of the last launch attempt and its uptime, which startActivitySelfCheck
     * uses to reject repeats within 500 ms.
     */
    private var mStartActivityTag: String? = null
    private var mStartActivityTime: Long = 0

    /**
     * 页面内容嵌套容器
     */
    protected var mNestedContainer: FrameLayout? = null

    /**
     * Last focused EditText seen by isShouldHideInput; dispatchTouchEvent clears its focus after
     * hiding the keyboard.
     */
    private var editText: EditText? = null

    /**
     * 投递到主线程任务的 token,页面销毁时据此移除
     */
    private val mHandlerToken: Any by lazy { hashCode() }

    /**
     * 初始化View Data方法
     */
    abstract fun initData()
    abstract fun initView()

    open fun getPageId(): Int = 0

    /**
     * 主线程 Handler,全局唯一
     */
    companion object{
        /**
         * Shared by all instances; each activity tags its posts with mHandlerToken, so onDestroy
         * removes only its own.
         */
        private val HANDLER = Handler(Looper.getMainLooper())
    }

    /**
     * Returns the window's content frame, the parent that setContentView fills.
     */
    val contentView: ViewGroup
        get() = findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup

    val activity: KBaseActivity
        get() = this

    /**
     * Android 8.0 透明或浮动页面下取消固定的屏幕方向
     */
    private fun fixOrientation(): Boolean {
        try {
            val activity = Activity::class.java
            // Writes the activity's own ActivityInfo field through reflection so its orientation
            // becomes unspecified; any exception is printed and reported as false.
            val field: Field = activity.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val `object`: ActivityInfo = field.get(this) as ActivityInfo
            `object`.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * Returns a context whose configuration has fontScale forced to 1, so the system font size
     * setting does not scale text; a null input yields null.
     */
    private fun getConfigurationContext(context: Context?): Context? {
        if (context == null) {
            return null
        }
        // A copy of the resources' configuration is changed, so the base context keeps its own.
        val configuration: Configuration = Configuration(context.resources.configuration)
        configuration.fontScale=1f
        return context.createConfigurationContext(configuration)
    }

    /**
     * The layout comes first so that views exist before initData and initView run.
     */
    private fun initActivity() {
        initLayout()
        initData()
        initView()
    }

    /**
     * 根据模式切换标题字号与返回键内边距
     */
    open fun changeTitleMode() {
        // Applies only when the application package name equals this string; the stored
        // ModeSwitching value, default "1", selects the mode.
        if (TextUtils.equals(BaseApplication.getInstance().packageName, "com.beldavio.digitaltherapyc")) {
            val isTerminal: String? = KvManager.getInstance().getKv().decodeString("ModeSwitching", "1")
            val paddingStartSmall: Float = resources.getDimension(R.dimen.base_dp_4)
            val paddingStartLarge: Float = resources.getDimension(R.dimen.base_dp_6)
            // Mode "1" uses the 21sp title size and a 4dp start padding only; any other value uses
            // 17sp and 6dp on all four sides of the back view.
            if ("1" == isTerminal) {
                mTitleView!!.getTitleTextView()?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.base_sp_21))
                mTitleView!!.getBackView()?.setPadding(paddingStartSmall.toInt(),0,0,0)
            } else {
                mTitleView!!.getTitleTextView()?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.base_sp_17))
                val paddingValue = paddingStartLarge.toInt()
                mTitleView!!.getBackView()?.setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
            }
        }
    }

    /**
     * 标题文字资源id,-1 表示不设置
     */
    open fun getTitleResId(): Int = -1

    /**
     * A non-null title view replaces DefaultTitleView in initHeaderView and also makes hasTitle
     * return true.
     */
    open fun getTitleView(): ITitleView? = null

    /**
     * 是否显示标题栏
     */
    open fun hasTitle(): Boolean = getTitleResId() != -1 || getTitleView() != null

    /**
     * 页面背景资源,-1 表示不设置
     */
    open fun getPageBackground(): Int = -1

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    fun hideSoftKeyboard() {
        val view: View? = currentFocus
        view?.let {
            val inputMethodManager: InputMethodManager? = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * 将页面布局填充到标题下方的内容容器
     */
    open fun initContentView(){
        // Without a title, initLayout already set the subclass layout as the root, so there is no
        // nested container to fill.
        if (!hasTitle()) {
            return
        }
        mNestedContainer = findViewById(R.id.nested_content)
        // Inflated without attaching so the container's layout params apply, then added
        // explicitly.
        LayoutInflater.from(this).inflate(mLayoutId, mNestedContainer, false).also {
            mNestedContainer?.addView(it)
        }
    }

    open fun initHeaderView(){
        if (!hasTitle()) {
            return
        }
        // removeAllViews below clears anything left from an earlier call before the title view
        // attaches to the header container.
        mTitleView = getTitleView() ?: DefaultTitleView(this)
        mTitleFl = findViewById(R.id.layout_header)
        mTitleFl?.visibility = View.VISIBLE
        mTitleFl?.removeAllViews()
        mTitleView!!.attachToParent(mTitleFl)
        val backView: View? = mTitleView!!.getBackView()
        val titleText: TextView? = mTitleView!!.getTitleTextView()

        // onTitleBack returning true consumes the click; otherwise onBack runs, which finishes the
        // activity by default.
        backView?.setOnClickListener {
            if(!onTitleBack()){
                onBack()
            }
        }

        if (getTitleResId() != -1 && titleText != null) {
            titleText.setText(getTitleResId())
        }
        // Runs after mTitleView is set, which changeTitleMode relies on through its non-null
        // assertions.
        changeTitleMode()

    }

    open fun initLayout() {
        // With a title the shared layout is the root and the background from getPageBackground is
        // applied; without a title the subclass layout is the root and no background is set.
        if (0 < mLayoutId) {
            val layout = if (hasTitle()) R.layout.common_activity_base else mLayoutId
            rootView = LayoutInflater.from(this).inflate(layout, null)

            if (hasTitle()) {
                val id = getPageBackground()
                if (id != -1) {
                    ViewBackgroundUtils.setBackgroundResource(rootView, id)
                }
            }

            // Set before initHeaderView and initContentView because they find layout_header and
            // nested_content through findViewById.
            setContentView(rootView)

            initHeaderView()
            initContentView()
            initSoftKeyboard()
        }

    }

    open fun onTitleBack(): Boolean = false

    open fun onBack() {
        finish()
    }

    open fun initSoftKeyboard() {
        // Taps that reach the content frame itself hide the keyboard; children with their own
        // click handling consume their taps first.
        contentView.setOnClickListener {
            hideSoftKeyboard()
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // For the package named here the incoming context is kept as is; every other package gets
        // the fontScale 1 context from getConfigurationContext.
        val context: Context? = if (TextUtils.equals(BaseApplication.getInstance().packageName, "com.beldavio.digitaltherapy")) {
            newBase
        } else {
            this.getConfigurationContext(newBase)
        }
        super.attachBaseContext(context)
    }

    /**
     * Returns true when the touch is outside the focused EditText's vertical span. Example: for a
     * field with top 100 and height 50, y 120 returns false, while y 160 or exactly y 100 returns
     * true and hides the keyboard.
     */
    open fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            // Stored whenever the focused view is an EditText, even when the touch is inside it.
            editText = v
            val leftTop = intArrayOf(0, 0)
            v.getLocationInWindow(leftTop)
            val top: Int = leftTop[1]
            val bottom: Int = top + v.height
            val left = leftTop[0]
            val right = left + v.width
            return !(event.y > top.toFloat() && event.y < bottom.toFloat())
        }
        return false
    }

    @SuppressLint("Assert")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Actions other than ACTION_DOWN skip Activity.dispatchTouchEvent and go straight to the
        // window, falling back to onTouchEvent.
        if (ev.action == MotionEvent.ACTION_DOWN){
            // Checked only on ACTION_DOWN, against the view that had focus before this touch is
            // dispatched.
            if (isShouldHideInput(currentFocus, ev)) {
                hideSoftKeyboard()
                if (editText != null) {
                    editText!!.clearFocus()
                }
            }
            return super.dispatchTouchEvent(ev)
        }

        return window.superDispatchTouchEvent(ev) || onTouchEvent(ev)
    }

    override fun finish() {
        // Hides the keyboard while the focused view still has a window token.
        hideSoftKeyboard()
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result carrying the stored code goes to the callback and is not passed to super.
        if (this.mActivityRequestCode == requestCode) {
            if (this.mActivityCallback != null) {
                this.mActivityCallback!!.invoke(resultCode, data)
            }

            // Cleared after a matching result so that the next callback launch is accepted. A
            // launch blocked by the self check clears it in startActivityForResult instead.
            this.mActivityCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        onBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, which on Android 8.0 checks the requested orientation of
        // translucent or floating activities.
        if (this.needCheckOrientation()) {
            val result = this.fixOrientation()
            Logger.e("onCreate fixOrientation when Oreo, result = $result")
        }

        super.onCreate(savedInstanceState)
        // Injection happens before initActivity so injected fields are available in initData and
        // initView.
        ARouter.getInstance().inject(this)
        initActivity()
        ActivityStackManager.getInstance().onActivityCreated(this, savedInstanceState)
    }

    override fun onDestroy() {
        // Removes every pending runnable this activity posted through post, postDelayed or
        // postAtTime.
        HANDLER.removeCallbacksAndMessages(mHandlerToken)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the new one.
        this.setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    fun post(r: Runnable?): Boolean {
        return this.postDelayed(r, 0L)
    }

    fun postAtTime(runnable: Runnable?, uptimeMillis: Long): Boolean {
        // Posts are tagged with mHandlerToken; the runnable must be non-null here.
        return HANDLER.postAtTime(runnable!!, mHandlerToken, uptimeMillis)
    }

    fun postDelayed(r: Runnable?, delayMillis: Long): Boolean {
        var delayMillis = delayMillis
        // Negative delays are clamped to 0, so postDelayed(r, -5) posts at the current uptime.
        if (delayMillis < 0L) {
            delayMillis = 0L
        }

        return this.postAtTime(r, SystemClock.uptimeMillis() + delayMillis)
    }

    fun skipActicity(cls: Class<out Activity>?) {
        val intent = Intent(this, cls)
        startActivity(intent)
    }

    fun skipActicity(cls: Class<out Activity>?, options: Bundle?) {
        val intent = Intent(this, cls)
        if (null != options) {
            intent.putExtras(options)
        }

        startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // A launch rejected by the self check is dropped without any notice; a launch that passes
        // hides the keyboard first.
        if (this.startActivitySelfCheck(intent)) {
            this.hideSoftKeyboard()
            super.startActivityForResult(intent, requestCode, options)
        } else if (requestCode == this.mActivityRequestCode) {
            // A blocked callback launch gets no result, so its callback is dropped here.
            this.mActivityCallback = null
        }
    }

    fun startActivityForResult(intent: Intent, options: Bundle?, callback: ((Int, Intent?) -> Unit)?) {
        // Only one callback launch can be pending; while a callback is stored, further calls do
        // nothing and their callback is never invoked.
        if (this.mActivityCallback == null) {
            this.mActivityCallback = callback
            // The code lies in 0 to 254, and onActivityResult matches results against it.
            val code = Random().nextInt(255)
            this.mActivityRequestCode = code
            this.startActivityForResult(intent, code, options)
        }
    }

    fun startActivityForResult(intent: Intent, callback: ((Int, Intent?) -> Unit)?) {
        this.startActivityForResult(intent, null, callback)
    }

    fun startActivityForResult(cls: Class<out Activity>?, callback: ((Int, Intent?) -> Unit)?) {
        this.startActivityForResult(Intent(this, cls), null, callback)
    }

    private fun startActivitySelfCheck(intent: Intent): Boolean {
        var isCheckOk = true
        var tag: String?
        if (intent.component != null) {
            // Explicit intents are keyed by target class name and implicit ones by action; an
            // intent with neither always passes and leaves the stored tag unchanged.
            val className: String? = intent.component?.className
            tag = className
        } else {
            if (intent.action == null) {
                return true
            }

            val action = intent.action
            tag = action
        }

        // The same tag within 500 ms of the last attempt is rejected. Example: launches of one
        // class at uptime 1000 and 1300 reject the second, and a third at 1900 passes because 1300
        // >= 1400 is false.
        if (tag == this.mStartActivityTag && this.mStartActivityTime >= SystemClock.uptimeMillis() - 500L) {
            isCheckOk = false
        }

        // Updated on rejected attempts too, so repeated taps keep extending the 500 ms window.
        this.mStartActivityTag = tag
        this.mStartActivityTime = SystemClock.uptimeMillis()
        return isCheckOk
    }

    private fun isTranslucentOrFloating(): Boolean {
        var result = false

        try {
            // Reads the platform Window styleable array and calls
            // ActivityInfo.isTranslucentOrFloating reflectively on this activity's theme
            // attributes; any failure leaves the result false.
            val styleableRes = Class.forName("com.android.internal.R\$styleable").getField("Window")[null] as IntArray
            val ta: TypedArray = this.obtainStyledAttributes(styleableRes)

            val m: Method = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", *arrayOf(TypedArray::class.java))
            m.setAccessible(true)
            result = m.invoke(null, ta) as Boolean
            m.setAccessible(false)
            ta.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    private fun needCheckOrientation(): Boolean {
        // Limited to API level 26 exactly, and because of the short-circuit && the reflective
        // theme check runs only on that version.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O && this.isTranslucentOrFloating()
    }
}
