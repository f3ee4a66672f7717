/*
 * Shows the screen where the user types the verification code for a new phone number, with phone
 * and areaCode injected through the route. On entry the resend label is disabled and a 60-second
 * countdown runs on a main-looper handler that re-enables it at zero. A completed code calls
 * updateUserInfo, whose observed result stores the phone and returned token, blanks the
 * Authorization header and closes the screen. Resending calls phoneEditCode, whose result restarts
 * the countdown or re-enables resending. A global layout listener pads the bottom layout by the
 * keyboard height less the status bar and the bottom gap measured once after layout.
 */
package com.beldavio.user.ui.set.phone

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.entity.CommonResponseStrDTO
import com.beldavio.mycommon.ui.ExtendedTitleBgF1Activity
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.mycommon.widget.PhoneCode
import com.beldavio.user.R
import com.beldavio.user.entity.response.PhoneChangeEntity
import com.beldavio.user.viewmodel.AccountViewModel
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import java.lang.ref.WeakReference
import unnamed.HttpRequest
import unnamed.NotificationHelper
import unnamed.PhoneUtil
import unnamed.ScreenUtils
import com.beldavio.common.utils.ToastUtil
import unnamed.onClick

@Route(path = "/user/ModifyPhoneCodeActivity")
class ModifyPhoneCodeActivity : ExtendedTitleBgF1Activity<AccountViewModel>(R.layout.user_activity_modify_phone_code) {
    /**
     * 用户绑定 手机号
     */
    @Autowired
    @JvmField
    var phone: String = ""

    @Autowired
    @JvmField
    var areaCode: String = ""

    /**
     * Set once by checkVirtualKeyboard to the gap below the root view, then subtracted from the
     * keyboard height in adjustBottomPadding.
     */
    var mNavigationBarHeight: Int = 0

    /**
     * Holds the activity only through a WeakReference, so delayed countdown messages do not keep a
     * destroyed activity reachable.
     */
    private val handler: Handler = Companion.WithoutLeakHandler(this)


    /**
     * Seconds left before resending is allowed; each tick lowers it by one, and it goes back to 60
     * once it reaches 0.
     */
    private var countdown = 60

    override fun getTitleResId(): Int {
        return R.string.user_please_enter_verification_code
    }

    override fun getViewModel(): AccountViewModel {
        return ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    override fun initData() {
        mBaseViewModel?.updateUserInfo?.observe(this) { entity ->
            updateDoctorInfo(entity)
        }

        mBaseViewModel?.phoneEditCodeStatus?.observe(this) { dto ->
            phoneEditCode(dto)
        }
        setConfirmEnabled(false)

        // The countdown starts on entry without any request from this screen; the first message
        // runs at once, so the label shows "（59S）".
        handler.sendEmptyMessage(VERIFICATION_CODE)

    }

    /**
     * Acts only on a non-null result; a null result is ignored and the screen stays open.
     */
    private fun updateDoctorInfo(result: PhoneChangeEntity?) {
        if (result != null) {
            ToastUtil.show(
                BaseApplication.getContext(),
                resources.getString(R.string.user_update_success)
            )

            // 手机号 更新 （本地手机号也需要更新）
            NotificationHelper.savePhone(this.phone)
            NotificationHelper.saveToken(result.token)
            // 清空请求头中的 Authorization
            val headers = HttpRequest.getInstance().getCommonHeaders();
            // The header is set to an empty string rather than removed, and nothing changes if
            // getCommonHeaders returns null.
            headers?.put("Authorization", "");
            finish()

        }
    }


    /**
     * A null or failed response re-enables resending so the user can retry. On success a new
     * countdown starts from 60, because the handler reset the counter when it last re-enabled the
     * label.
     */
    private fun phoneEditCode(result: CommonResponseStrDTO?) {
        if (result != null) {
            if (result.isSuccess()) {
                ToastUtil.show(
                    BaseApplication.getContext(),
                    resources.getString(R.string.user_code_send_success)
                )
                handler.sendEmptyMessage(VERIFICATION_CODE)
            } else {
                ToastUtil.show(BaseApplication.getContext(), result.msg)
                setConfirmEnabled(true)
            }
        } else {
            setConfirmEnabled(true)
        }
    }

    override fun initView() {
        initKeyboardListener()
        // The hint text with the formatted number is set only for a non-empty phone; otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(phone)) {
            findViewById<CCustomTextView>(R.id.tvCodeTips).text = String.format(
                resources.getString(R.string.user_enter_verification_code_format),
                PhoneUtil.formatPhone(phone)
            )
        }

        findViewById<CCustomTextView>(R.id.tvResendCode)?.let {

            // An empty suffix shows the label with no remaining seconds.
            it.text = String.format(
                resources.getString(R.string.user_count_down), ""
            )
        }

        findViewById<PhoneCode>(R.id.pcCode).setOnInputListener(
            object : PhoneCode.OnInputListener {
                override fun onIncomplete() {}

                // TextUtils.isEmpty treats null as empty, so code is non-null past this check. An
                // empty areaCode means no request is sent and the code is silently dropped.
                override fun onComplete(code: String?) {
                    if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(
                            areaCode
                        )
                    ) {
                        mBaseViewModel?.updateUserInfo(
                            phone,
                            code!!,
                            areaCode
                        )
                    }
                }
            })
        // 重发验证码
        findViewById<CCustomTextView>(R.id.tvResendCode).onClick {
            resendCode()
        }
    }

    /**
     * The resend label is disabled until the response arrives, so repeated taps send only one
     * request.
     */
    private fun resendCode() {
        mBaseViewModel?.phoneEditCode(areaCode, phone, "1")
        setConfirmEnabled(false)

    }

    /**
     * Enabled and selected are kept in step, so the label's look follows whether it can be tapped.
     */
    public fun setConfirmEnabled(isEnabled: Boolean) {
        findViewById<CCustomTextView>(R.id.tvResendCode).isEnabled = isEnabled
        findViewById<CCustomTextView>(R.id.tvResendCode).isSelected = isEnabled
    }


    /**
     * 初始化键盘布局
     */

    private fun initKeyboardListener() {
        // Posted so that rootView has been laid out and has a real position and height when
        // measured.
        rootView.post(this::checkVirtualKeyboard)
        //获取当前Activity的根视图decorView
        val decorView = getWindow().decorView
        //获取内容根视图
        val contentView = findViewById<View>(Window.ID_ANDROID_CONTENT)

        //监听视图变化
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
            getGlobalLayoutListener(
                decorView, contentView
            )
        )
    }

    /**
     * Example: screen height 2340, root view top 0 and height 2214 give bottom 2214, which is
     * below 2340, so mNavigationBarHeight becomes 126.
     */
    private fun checkVirtualKeyboard() {
        val location = IntArray(2)
        rootView.getLocationOnScreen(location)

        // 获取控件底部位置（绝对坐标）
        val viewBottom: Int = location[1] + (rootView.getHeight())
        val fullScreen: Int = ScreenUtils.getScreenHeight(this)

        // 如果底部坐标小于全屏高度，说明下方有区域（可能是虚拟键盘或导航栏）
        if (viewBottom < fullScreen) {
            mNavigationBarHeight = (fullScreen - viewBottom)
            Logger.i("虚拟按键开启")
        } else {
            mNavigationBarHeight = 0
            Logger.i("虚拟按键无")

        }
    }

    private fun getGlobalLayoutListener(
        decorView: View,
        contentView: View
    ): ViewTreeObserver.OnGlobalLayoutListener {

        // Runs on every global layout pass of the decor view, so the padding follows the keyboard
        // each time it opens or closes.
        return ViewTreeObserver.OnGlobalLayoutListener {
            adjustBottomPadding(decorView, this@ModifyPhoneCodeActivity)
        }
    }

    /**
     * 该方法是计算是否有软键盘已经弹出来
     * （或者已经显示了多少）
     *
     * @return 软键盘高度
     */
    private fun getSupportSoftInputHeight(): Int {
        // Decor root height minus the visible frame height. Example: root 2340, frame top 80 and
        // bottom 1500 give 2340 - 1420 = 920. With no keyboard it still counts the area outside
        // the frame, such as the status bar.
        val r = Rect()
        //获取当前界面可视部分
        this.window.decorView.getWindowVisibleDisplayFrame(r)
        //获取屏幕的高度
        val screenHeight: Int = this.window.decorView.rootView.height
        //此处就是用户所能见到的屏幕高度
        val visibleBottom: Int = r.bottom
        //最后得到键盘弹出高度
        return screenHeight - (visibleBottom - r.top)
    }


    override fun onPause() {
        super.onPause()
        // The keyboard is hidden when the screen loses focus and reopened on the code input in
        // onResume.
        hideSoftKeyboard()
    }

    override fun onResume() {
        super.onResume()
        findViewById<PhoneCode>(R.id.pcCode).showKeyboard()
    }


    companion object {

        const val VERIFICATION_CODE = 100

        class WithoutLeakHandler(activity: ModifyPhoneCodeActivity) : Handler(Looper.getMainLooper()) {
            private val mActivity: WeakReference<ModifyPhoneCodeActivity> = WeakReference(activity)

            override fun handleMessage(msg: Message) {
                // The message is dropped once the activity has been collected.
                if (mActivity.get() == null) return

                val activity = mActivity.get()
                when (msg.what) {
                    VERIFICATION_CODE -> {

                        // Example tick: countdown 1 becomes 0, the label shows "（0S）" and another
                        // message is queued. That next tick finds 0 and takes the reset branch, so
                        // re-enabling comes one second after the label reads zero.
                        if ((activity?.countdown ?: 0) > 0) {
                            activity!!.countdown = activity.countdown - 1
                            val tvResendCode = activity.findViewById<CCustomTextView>(R.id.tvResendCode)

                            tvResendCode.text = String.format(
                                activity.resources.getString(R.string.user_count_down),
                                "（${activity.countdown}S）"
                            )
                            sendEmptyMessageDelayed(
                                VERIFICATION_CODE, 1000L
                            )
                        } else {
                            // The counter is reset before the label is re-enabled, so the next
                            // successful resend counts down from 60 again.
                            activity!!.countdown = 60
                            // 恢复点击按钮
                            activity.setConfirmEnabled(true)
                            activity.findViewById<CCustomTextView>(R.id.tvResendCode)?.let {

                                it.text = String.format(
                                    activity.resources.getString(R.string.user_count_down), ""
                                )
                            }

                        }
                    }
                }
            }
        }

        /**
         * Example: soft input height 920 minus status bar 80 gives 840. With a bottom gap of 126
         * the padding is 714. A result of zero or less after either subtraction sets the padding
         * to 0, which also clears it when the keyboard closes.
         */
        private fun adjustBottomPadding(decorView: View, activity: ModifyPhoneCodeActivity) {

            //获取当前界面可视部分
            decorView.getWindowVisibleDisplayFrame(Rect())
            //计算键盘高度
            var keyboardHeight =
                activity.getSupportSoftInputHeight() - ImmersionBar.getStatusBarHeight(activity)
            if (keyboardHeight > 0) {
                Logger.i("$keyboardHeight  " + ImmersionBar.getNavigationBarHeight(activity))
                val navigationBarHeight = activity.mNavigationBarHeight
                if (navigationBarHeight > 0) {
                    keyboardHeight -= navigationBarHeight
                }
                if (keyboardHeight >= 0) {
                    activity.findViewById<LinearLayout>(R.id.llBottom)
                        .setPadding(0, 0, 0, keyboardHeight)
                } else {
                    activity.findViewById<LinearLayout>(R.id.llBottom).setPadding(0, 0, 0, 0)
                }
            } else {
                activity.findViewById<LinearLayout>(R.id.llBottom).setPadding(0, 0, 0, 0)
            }
        }
    }
}
