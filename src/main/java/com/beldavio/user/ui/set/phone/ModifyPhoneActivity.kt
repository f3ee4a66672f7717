/*
 * First step of changing the account phone number: the screen shows the current number, checks the
 * newly typed one and asks AccountViewModel to send a verification code. Control runs from the
 * confirm tap through judgeSendMobile to the view model, whose phoneEditCodeStatus LiveData
 * delivers the reply to phoneEditCode. The observer is registered in initData, so a reply only
 * gets handled once that has run. On success the number and area code are passed to the code-entry
 * screen and this activity closes.
 */
package com.beldavio.user.ui.set.phone

import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.entity.CommonResponseStrDTO
import com.beldavio.mycommon.ui.ExtendedTitleActivity
import com.beldavio.user.R
import com.beldavio.user.viewmodel.AccountViewModel
import kotlinx.android.synthetic.main.user_activity_modify_phone.*
import unnamed.LengthInputFilter
import unnamed.NotificationHelper
import unnamed.PhoneUtil
import com.beldavio.common.utils.ToastUtil
import unnamed.onClick

@Route(path = "/user/ModifyPhoneActivity")
class ModifyPhoneActivity : ExtendedTitleActivity<AccountViewModel>(layoutId = R.layout.user_activity_modify_phone) {

    override fun getTitleResId(): Int {
        return R.string.user_modify_mobile_phone
    }

    override fun initView() {
        tvCurrentPhone.text = String.format(resources.getString(R.string.user_current_phone), PhoneUtil.formatPhone(NotificationHelper.getPhone()))
        // Caps the typed number at 11 characters before any validation runs.
        cetMobile.filters = arrayOf(LengthInputFilter(11))
        tvConfirm.onClick {
            judgeSendMobile()
        }
    }

    override fun getViewModel(): AccountViewModel {
        return ViewModelProvider(this)[AccountViewModel::class.java]
    }

    override fun initData() {
        // The observer is bound to this activity's lifecycle, and if mBaseViewModel is null no
        // reply is ever handled.
        mBaseViewModel?.phoneEditCodeStatus?.observe(this, {
            phoneEditCode(it)
        })
    }

    private fun judgeSendMobile() {
        // The empty check runs before the format check so a blank field gets its own message.
        if (TextUtils.isEmpty(cetMobile.text.toString())) {
            ToastUtil.show(BaseApplication.getContext(), resources.getString(R.string.user_please_enter_correct_number))
            return
        }
        if (!PhoneUtil.isMobile(cetMobile.text.toString())) {
            ToastUtil.show(BaseApplication.getContext(), resources.getString(R.string.user_please_enter_correct_phone_number))
            return
        }
        // The area code has its plus sign removed before sending, so "+44" goes out as "44"; the
        // same stripped form is passed on in phoneEditCode.
        mBaseViewModel?.phoneEditCode(tvAreaNo.text.toString().replace("+",""), cetMobile.text.toString(), "1")
    }

    private fun phoneEditCode(dto: CommonResponseStrDTO?) {
        // A null reply is ignored without any message.
        dto?.let {
            if (it.isSuccess) {
                ToastUtil.show(BaseApplication.getContext(), resources.getString(R.string.user_code_send_success))
                ARouter.getInstance().build("/user/ModifyPhoneCodeActivity")
                        .withString("phone",cetMobile.text.toString())
                        .withString("areaCode",tvAreaNo.text.toString().replace("+",""))
                        .navigation()
                // Finishing here means pressing back on the code screen skips this step.
                finish()
            } else {
                // On failure the server's own message text is shown.
                ToastUtil.show(BaseApplication.getContext(), it.msg)
            }
        }
    }
}
