/*
 * Drives SMS-code login: the user enters a mobile number, requests a verification code, then
 * submits the number and code once the agreement checkbox is ticked. Both requests go through
 * LoginViewModel, and their LiveData results come back through observers registered in initData. A
 * handler that holds the activity only weakly runs a once-per-second countdown on the code button
 * after a successful code request, and also opens the keyboard shortly after setup. A login result
 * that carries a token stores the token and phone, then waits on a router-provided UserService for
 * patient info before navigating on.
 */
package com.beldavio.login.ui

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.entity.CommonResponseStrDTO
import com.beldavio.common.event.AvtivityFinishEvent
import com.beldavio.common.utils.SpanUtil
import com.beldavio.login.R
import com.beldavio.login.entity.request.PhoneCodeDTO
import com.beldavio.login.entity.request.UserLoginDTO
import com.beldavio.login.viewmodel.LoginViewModel
import com.beldavio.mycommon.entity.LoginEntity
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.beldavio.mycommon.service.UserService
import com.beldavio.mycommon.ui.ExtendedTitleBgF1Activity
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.login_activity_login.*
import unnamed.EventBusHelper
import unnamed.KeyboardUtils
import unnamed.KvManager
import unnamed.LengthInputFilter
import unnamed.NotificationHelper
import unnamed.PhoneUtil
import unnamed.RouteNavigator
import com.beldavio.common.utils.ToastUtil
import unnamed.UserListener
import unnamed.onClick
import java.lang.ref.WeakReference

/**
 * Registered under this path so the router can open the screen by path rather than by class.
 */
@Route(path = "/login/LoginActivity")
class LoginActivity : ExtendedTitleBgF1Activity<LoginViewModel>(R.layout.login_activity_login) {

    /** 验证码倒计时 */
    private var countdown = 60

    /**
     * Carries both the countdown and the keyboard messages; onDestroy removes only the countdown
     * messages.
     */
    private val handler: Handler = WithoutLeakHandler(this)
    /**
     * Kept so that onDestroy can hand it to unSubscribeRxBus.
     */
    private var finishEvent: Disposable? = null

    companion object {
        /** handler消息码 - 验证码倒计时 */
        const val VERIFICATION_CODE = 100

        /** handler消息码 - 弹出软键盘 */
        const val EJECT_SOFT_KEYBOARD_CODE = 101

        /** 弱引用持有Activity，避免内存泄漏 */
        class WithoutLeakHandler(activity: LoginActivity) : Handler() {
            private val activityRef: WeakReference<LoginActivity> = WeakReference(activity)

            /**
             * Each VERIFICATION_CODE message lowers countdown, shows the remaining seconds in grey
             * and reposts itself one second later. At 0, the next message restores the button
             * instead. Starting from 60, the button shows 59 down to 0 over about 60 seconds, and
             * the restore comes about a second after 0 is shown.
             */
            override fun handleMessage(msg: Message) {
                if (activityRef.get() == null) {
                    return
                }
                // If the activity has been collected, the message is dropped and the countdown
                // stops, because nothing reposts it.
                val activity = activityRef.get() ?: return
                when (msg.what) {
                    VERIFICATION_CODE -> {
                        if (activity.countdown > 0) {
                            activity.countdown--
                            activity.tvGetVerificationCode.text =
                                String.format(
                                    activity.resources.getString(R.string.login_count_down),
                                    activity.countdown
                                )
                            activity.tvGetVerificationCode.setTextColor(
                                ContextCompat.getColor(
                                    BaseApplication.getContext(),
                                    R.color.mycommon_color_A6A6A3
                                )
                            )
                            sendEmptyMessageDelayed(VERIFICATION_CODE, 1000L)
                        } else {
                            // Resetting to 60 gives the next successful code request a full
                            // countdown; the button disabled in getVerificationCode becomes usable
                            // again here.
                            activity.countdown = 60
                            activity.tvGetVerificationCode.isEnabled = true
                            activity.tvGetVerificationCode.text =
                                activity.resources.getString(R.string.login_get_verification_code)
                            activity.tvGetVerificationCode.setTextColor(
                                ContextCompat.getColor(
                                    BaseApplication.getContext(),
                                    R.color.base_color_333333
                                )
                            )
                        }
                    }

                    // Posted once from initView, half a second after setup.
                    EJECT_SOFT_KEYBOARD_CODE -> activity.showKeyBoard()
                }
            }
        }
    }

    /**
     * Any emission on status only hides the loading state through showContent; its value is
     * ignored.
     */
    override fun initData() {
        // Any AvtivityFinishEvent posted on the event bus closes this screen.
        registEvent()
        mBaseViewModel?.verificationCodeInfo?.observe(this) { showVerificationCode(it) }
        mBaseViewModel?.loginEntityInfo?.observe(this) { showLoginSuccess(it) }
        mBaseViewModel?.status?.observe(this) { showContent() }
    }

    /**
     * Caps the number at 11 characters and the code at 6, and rechecks the login button's state
     * after every edit to either field.
     */
    override fun initView() {
        cetMobile.filters = arrayOf(LengthInputFilter(11))
        cetVerificationCode.filters = arrayOf(LengthInputFilter(6))
        tvGetVerificationCode.onClick { getVerificationCode() }
        // The checkbox flips on its own click; smsLoginIn will not proceed while it is unchecked.
        sivPrivacyPolicySelect.onClick { sivPrivacyPolicySelect.isChecked = !sivPrivacyPolicySelect.isChecked }
        tvLogin.onClick { smsLoginIn() }
        initPrivacyPolicyText()
        // The keyboard opens on the number field half a second after setup, through the handler
        // rather than directly.
        handler.sendEmptyMessageDelayed(EJECT_SOFT_KEYBOARD_CODE, 500L)
        cetMobile.addTextChangedListener(onTextChanged = { _, _, _, _ -> judgeEditCompletion() })
        cetVerificationCode.addTextChangedListener(onTextChanged = { _, _, _, _ -> judgeEditCompletion() })
    }

    override fun getViewModel(): LoginViewModel =
        ViewModelProvider(this).get(LoginViewModel::class.java)

    /**
     * 初始化隐私政策文本
     */
    private fun initPrivacyPolicyText() {
        // Builds a single string: a grey lead-in, then the user-agreement and privacy-policy
        // phrases in the dark colour, each with its own clickable span.
        val span =
            SpanUtil().append(resources.getString(R.string.login_i_have_read_and_agree))
                .setForegroundColor(ContextCompat.getColor(this, R.color.mycommon_color_979797))
                .append(resources.getString(R.string.login_privacy_user_agreement))
                .setForegroundColor(ContextCompat.getColor(this, R.color.base_color_333333))
                .setClickSpan(PrivacyAgreementSpan())
                .append(resources.getString(R.string.login_privacy_privacy_policy))
                .setForegroundColor(ContextCompat.getColor(this, R.color.base_color_333333))
                .setClickSpan(PrivacyPolicySpan())
                .append("")
                .create()
        tvAgreePrivacyPolicy.text = span
        // Without LinkMovementMethod the clickable spans receive no taps.
        tvAgreePrivacyPolicy.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        // A transparent highlight removes the tint a tapped link would otherwise show.
        tvAgreePrivacyPolicy.highlightColor = ContextCompat.getColor(activity, R.color.base_colorTransparent)
    }

    /**
     * 获取验证码
     */
    private fun getVerificationCode() {
        // An empty number and a badly formed number get different toasts; the empty check runs
        // first.
        if (TextUtils.isEmpty(cetMobile.text.toString())) {
            ToastUtil.show(BaseApplication.getContext(), resources.getString(R.string.login_please_enter_correct_number))
            return
        }
        if (!PhoneUtil.isMobile(cetMobile.text.toString())) {
            ToastUtil.show(BaseApplication.getContext(), resources.getString(R.string.login_please_enter_correct_phone_number))
            return
        }
        // Disabled before the request so repeated taps send no duplicates. showVerificationCode
        // enables it again on a failure or a null result, and the handler does so when the
        // countdown ends.
        activity.tvGetVerificationCode.isEnabled = false
        // The area code is sent without its "+", so "+86" becomes "86".
        mBaseViewModel?.getPhoneCaptcha(
            PhoneCodeDTO(
                phoneNumber = cetMobile.text.toString(),
                areaNo = tvAreaNo.text.toString().replace("+", ""),
                type = "2",
                bizType = "1",
                mode = "1"
            )
        )
    }

    /**
     * 短信登录
     */
    private fun smsLoginIn() {
        // The checks run in this order, and each shows its own toast and stops: agreement ticked,
        // number present, code present, number well formed.
        if (!sivPrivacyPolicySelect.isChecked) {
            ToastUtil.show(
                BaseApplication.getContext(),
                resources.getString(R.string.login_please_read_agree_platform_agreement_and_policy)
            )
            return
        }
        if (TextUtils.isEmpty(cetMobile.text.toString())) {
            ToastUtil.show(BaseApplication.getContext(), resources.getString(R.string.login_please_enter_correct_number))
            return
        }
        if (TextUtils.isEmpty(cetVerificationCode.text.toString())) {
            ToastUtil.show(BaseApplication.getContext(), resources.getString(R.string.login_please_enter_verification_code))
            return
        }
        if (!PhoneUtil.isMobile(cetMobile.text.toString())) {
            ToastUtil.show(BaseApplication.getContext(), resources.getString(R.string.login_please_enter_correct_phone_number))
            return
        }
        // The loading state stays until showContent runs, either from a status emission or from
        // showLoginSuccess.
        showLoading()
        // userId is taken from the "registrationId" entry in the key-value store.
        mBaseViewModel?.login(
            UserLoginDTO(
                username = cetMobile.text.toString(),
                areaNo = tvAreaNo.text.toString().replace("+", ""),
                captcha = cetVerificationCode.text.toString(),
                orgNo = "2",
                userId = KvManager.getInstance().getKv().decodeString("registrationId")
            )
        )
    }

    /**
     * A null result and a failure both make the code button usable again, and a failure also shows
     * the server message. Only success starts the countdown, by sending the first
     * VERIFICATION_CODE message with no delay.
     */
    private fun showVerificationCode(strDTO: CommonResponseStrDTO?) {
        strDTO?.let {
            if (!it.isSuccess) {
                tvGetVerificationCode.isEnabled = true
                ToastUtil.show(BaseApplication.getContext(), strDTO.msg)
            } else {
                handler.sendEmptyMessage(VERIFICATION_CODE)
            }
        } ?: let {
            tvGetVerificationCode.isEnabled = true
        }
    }


    /**
     * A null result or one with an empty token just ends loading. With a token, the token and the
     * typed phone are saved, and loading then ends in whichever listener callback fires.
     */
    private fun showLoginSuccess(loginEntity: LoginEntity?) {
        hideSoftKeyboard()
        if (loginEntity != null && !TextUtils.isEmpty(loginEntity.token)) {
            NotificationHelper.saveToken(loginEntity.token)
            NotificationHelper.savePhone(cetMobile.text.toString())
            val userService = ARouter.getInstance()
                .build("/userservice/userInfo")
                .navigation() as UserService
            userService.setUserListener(object : UserListener {
                // Only this path stores the patient info and id and moves on through
                // RouteNavigator.
                override fun patientInfoResult(result: PatientInfoEntity) {
                    showContent()
                    NotificationHelper.savePatientInfo(result)
                    NotificationHelper.savePatientId(result.patientId)
                    RouteNavigator.navigate()
                }

                override fun errorResponse() {
                    showContent()
                }
            })

        } else {
            showContent()
        }
    }

    /**
     * 显示软键盘
     */
    private fun showKeyBoard() {
        KeyboardUtils.showKeyboard(cetMobile, this)
    }

    /**
     * 判断是否输入全
     */
    private fun judgeEditCompletion() {
        // The login button is marked selected only when the number passes PhoneUtil.isMobile and
        // the code is non-empty. smsLoginIn does its own checks regardless.
        val isSelected = PhoneUtil.isMobile(cetMobile.text.toString()) &&
                !TextUtils.isEmpty(cetVerificationCode.text.toString())
        tvLogin.isSelected = isSelected
    }

    private fun registEvent() {
        finishEvent = EventBusHelper.getInstance().toObservable(AvtivityFinishEvent::class.java)
            .subscribe { this.finish() }
    }

    /**
     * Removing the countdown messages ends the chain, so it no longer changes this screen's views
     * after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unSubscribeRxBus(finishEvent)
        handler.removeMessages(VERIFICATION_CODE)
    }

}
