/*
 * Runs the SMS-code step of account cancellation. On start it asks AccountViewModel for a code and
 * disables the resend label. A successful send starts a one-second countdown, driven by a
 * main-looper Handler that holds the activity only weakly. Once PhoneCode reports a full code, the
 * view model checks it; a successful check opens a confirmation dialog whose confirm button calls
 * phoneLogoutConfirm, and a successful confirm clears the logged-in flag on DoctorInfoService.
 * Alongside this, a global layout listener pads the bottom layout by the keyboard height so it
 * stays visible above the keyboard.
 */
package com.beldavio.user.ui.set.account

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.entity.CommonResponseStrDTO
import com.beldavio.common.service.DoctorInfoService
import com.beldavio.mycommon.ui.ExtendedTitleBgF1Activity
import com.beldavio.mycommon.widget.PhoneCode
import com.beldavio.user.viewmodel.AccountViewModel
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.user_activity_account_logout.*
import java.lang.ref.WeakReference
import unnamed.NotificationHelper
import unnamed.PhoneUtil
import unnamed.PromptDialogV1
import unnamed.R
import unnamed.ScreenUtils
import com.beldavio.common.utils.ToastUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import unnamed.onClick

@Route(path = "/user/AccountLogoutActivity")
class AccountLogoutActivity :
    ExtendedTitleBgF1Activity<AccountViewModel>(R.layout.user_activity_account_logout) {

    override fun getViewModel(): AccountViewModel {
        return ViewModelProvider(this)[AccountViewModel::class.java]
    }

    override fun getTitleResId(): Int {
        return R.string.user_please_enter_verification_code
    }

    override fun initView() {
        // Sets the countdown format with an empty suffix, the same text the handler restores when
        // the countdown finishes.
        tvResendCode?.text = String.format(activity.resources.getString(R.string.user_count_down), "")
        pcCode.setOnInputListener(object : PhoneCode.OnInputListener {
            override fun onComplete(code: String?) {
                // TextUtils.isEmpty is true for null as well as for "", so code!! is only reached
                // with actual text.
                if (!TextUtils.isEmpty(code)) {
                    mBaseViewModel?.phoneLogoutCodeCheck(code!!)
                }
            }

            override fun onIncomplete() {}
        })

        tvResendCode.onClick {
            resendCode()
        }
    }

    override fun initData() {
        initKeyboardListener()

        tvCodeTips.text = String.format(
            resources.getString(R.string.user_enter_verification_code_format),
            PhoneUtil.formatPhone(NotificationHelper.getPhone())
        )
        mBaseViewModel?.checkLogoutCodeData?.observe(this, Observer {
            confirmLogoutCallBack(it)
        })
        mBaseViewModel?.phoneEditCodeStatus?.observe(this, Observer {
            phoneEditCode(it)
        })
        mBaseViewModel?.confirmLogoutData?.observe(this, Observer {
            updateDoctorInfo(it)
        })
        // The first code request is made only after the three observers are attached, so its send
        // result reaches phoneEditCode.
        resendCode()
    }

    private fun phoneEditCode(result: CommonResponseStrDTO?) {
        if (result != null) {
            // On success one VERIFICATION_CODE message starts the countdown, and the label stays
            // disabled until the handler re-enables it. On failure or a null result the label is
            // re-enabled at once so the user can request again.
            if (result.isSuccess) {
                ToastUtil.show(BaseApplication.getContext(), resources.getString(R.string.user_code_send_success))
                handler.sendEmptyMessage(VERIFICATION_CODE)
            } else {
                ToastUtil.show(BaseApplication.getContext(), result.msg)
                setConfirmEnabled(true)
            }
        } else {
            setConfirmEnabled(true)
        }
    }

    private fun resendCode() {
        mBaseViewModel?.getPhoneLogoutCode()
        // The label is disabled as soon as a request goes out and stays so until phoneEditCode or
        // the countdown re-enables it.
        setConfirmEnabled(false)
    }

    private fun confirmLogoutCallBack(result: CommonResponseStrDTO) {
        if (result.isSuccess) {
            // The dialog's close option is turned off; only a true selection proceeds to
            // phoneLogoutConfirm, while cancel does nothing further.
            PromptDialogV1.Builder(activity).setCloseStatus(false)
                .setTitle(resources.getString(R.string.common_Warm_tips))
                .setConfirmText(resources.getString(R.string.user_continue_logout))
                .setCancleText(resources.getString(R.string.common_cancel))
                .setContent(resources.getString(R.string.user_account_logout_tip))
                .setCallBack(object : PromptDialogV1.SelectCallBack {
                    override fun selectCallBack(b: Boolean) {
                    if (b) {
                        mBaseViewModel?.phoneLogoutConfirm()
                    }
                    }
                }).show()
        } else {
            ToastUtil.show(BaseApplication.getContext(), result.msg)
        }

    }


    private fun updateDoctorInfo(result: CommonResponseStrDTO) {
        if (result.isSuccess) {
            // The service is resolved by route path and cast directly.
            val instance = ARouter.getInstance().build("/doctorinfoservice/DoctorInfo").navigation() as DoctorInfoService
            instance.setLoggedIn(false)
            ToastUtil.show(
                BaseApplication.getContext(),
                resources.getString(R.string.user_account_cancelled)
            )
        }else{
            ToastUtil.show(BaseApplication.getContext(), result.msg)
        }

    }

    /**
     * The handler reads and writes countdown on this activity through its weak reference.
     */
    private var handler: Handler = WithoutLeakHandler(this)

    /**
     * Seconds left before the label can be used again; the handler resets it to 60 when it reaches
     * zero.
     */
    private var countdown = 60

    /**
     * isSelected follows the same flag as isEnabled, so both view states always change together.
     */
    fun setConfirmEnabled(isEnabled: Boolean) {
        tvResendCode.isEnabled = isEnabled
        tvResendCode.isSelected = isEnabled
    }

    /**
     * Height of the virtual navigation bar, measured once after layout and subtracted from the
     * keyboard padding.
     */
    var mNavigationBarHeight = 0

    private fun initKeyboardListener() {

        // post defers the measurement until the view has been laid out and has a real height. For
        // example, a screen height of 2340 and a content bottom of 2214 give a navigation bar of
        // 126.
        contentView.post {
            // 获取contentView底部位置
            val location = IntArray(2)
            contentView.getLocationOnScreen(location)
            val contentViewBottom = location[1] + contentView.height

            // 获取屏幕高度
            val screenHeight = ScreenUtils.getScreenHeight(this)

            // 如果contentView底部位置小于屏幕高度，说明虚拟按键栏存在
            if (contentViewBottom < screenHeight) {
                val virtualKeyBoardHeight = screenHeight - contentViewBottom
                mNavigationBarHeight = virtualKeyBoardHeight
                Logger.i("虚拟按键开启")
            } else {
                mNavigationBarHeight = 0
                Logger.i("虚拟按键无")
            }
        }
        val decorView: View = this.window.decorView
        val contentView = this.findViewById<View>(android.R.id.content)
        decorView.viewTreeObserver.addOnGlobalLayoutListener(
            getGlobalLayoutListener(
                decorView,
                contentView
            )
        )
    }

    // Lifts the bottom layout above the soft keyboard, minus the virtual navigation bar
    private fun getGlobalLayoutListener(
        decorView: View,
        contentView: View
    ): ViewTreeObserver.OnGlobalLayoutListener {
        return ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            decorView.getWindowVisibleDisplayFrame(r)
            // Worked example: the root is 2340 tall and the visible frame spans 0 to 1400, giving
            // 940. Minus a status bar of 80 leaves 860, and minus the stored bar of 126 gives a
            // bottom padding of 734.
            val keyboardHeight =
                getSupportSoftInputHeight() - ImmersionBar.getStatusBarHeight(this)
            if (keyboardHeight > 0) {
                Logger.i(
                    keyboardHeight.toString() + "  " + ImmersionBar.getStatusBarHeight(
                        this
                    ) + "   " + ImmersionBar.getNavigationBarHeight(this)
                )
                var newBottomHeight = keyboardHeight
                if (mNavigationBarHeight > 0) {
                    newBottomHeight -= mNavigationBarHeight
                }
                // A negative result, where the bar is taller than the computed keyboard height,
                // falls back to zero padding.
                if (newBottomHeight >= 0) {
                    llBottom.setPadding(0, 0, 0, newBottomHeight)
                } else {
                    llBottom.setPadding(0, 0, 0, 0)
                }
            } else {
                llBottom.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Returns the root view height minus the visible frame height, which is the part of the window
     * hidden by the keyboard or system bars.
     */
    private fun getSupportSoftInputHeight(): Int {
        val r = Rect()
        this.window.decorView.getWindowVisibleDisplayFrame(r)
        val screenHeight = r.bottom - r.top
        return this.window.decorView.rootView.height - screenHeight
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is shown each time the screen resumes and hidden on pause, so it follows
        // the activity's visibility.
        pcCode.showKeyboard()
    }

    override fun onPause() {
        super.onPause()
        hideSoftKeyboard()
    }

    companion object {

        /**
         * Posts to the main looper, and handleMessage returns early once the activity has been
         * garbage collected.
         */
        class WithoutLeakHandler(activity: AccountLogoutActivity) : Handler(Looper.getMainLooper()) {
            private var mActivity: WeakReference<AccountLogoutActivity> = WeakReference(activity)

            @SuppressLint("StringFormatInvalid")
            override fun handleMessage(msg: Message) {
                if (mActivity.get() == null) {
                    return
                }
                val activity = mActivity.get()
                if (msg.what == VERIFICATION_CODE) {
                    // Each message decrements the count, shows it and schedules the next one 1000
                    // ms later. Starting at 60, the label shows 59S down to 0S; the following
                    // message sees 0, resets the count to 60 and re-enables the label, about 61
                    // seconds in all.
                    if ((activity?.countdown ?: 0) > 0) {
                        activity!!.countdown = activity.countdown - 1
                        activity.tvResendCode.text = String.format(
                            activity.resources.getString(R.string.user_count_down),
                            "（" + activity.countdown + "S）"
                        )
                        sendEmptyMessageDelayed(VERIFICATION_CODE, 1000)
                    } else {
                        activity!!.countdown = 60
                        activity.setConfirmEnabled(true)
                        activity.tvResendCode.text = String.format(activity.resources.getString(R.string.user_count_down), "")
                    }
                }
            }
        }

        /**
         * The only message code the handler acts on; any other what value is ignored.
         */
        const val VERIFICATION_CODE = 100
    }

}
