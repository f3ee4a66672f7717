package com.beldavio.login.ui

import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.utils.ToastUtil
import com.beldavio.login.R
import com.beldavio.login.viewmodel.LoginViewModel
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.beldavio.mycommon.service.UserService
import com.beldavio.mycommon.ui.ExtendedTitleBgF1Activity
import kotlinx.android.synthetic.main.login_activity_invite_code.*
import unnamed.RouteNavigator
import unnamed.UserListener
import unnamed.onClick

/**
 * Activation (invite) code screen for a patient whose account is not activated yet. The code is
 * sent to the server; once it is accepted the patient info is read again and the app goes on to
 * the screen it now calls for.
 */
@Route(path = "/login/InviteCodeActivity")
class InviteCodeActivity : ExtendedTitleBgF1Activity<LoginViewModel>(R.layout.login_activity_invite_code) {

    override fun getTitleResId(): Int = R.string.login_invite_code_title

    override fun getViewModel(): LoginViewModel =
        ViewModelProvider(this).get(LoginViewModel::class.java)

    override fun initData() {
        // Any arrival counts as acceptance; the value itself is not read.
        mBaseViewModel?.checkInviteCodeRes?.observe(this) { onCodeAccepted() }
    }

    override fun initView() {
        tvConfirm.onClick { commitCode() }
    }

    private fun commitCode() {
        // Trimmed so a code of only spaces counts as empty.
        val code = cetInviteCode.text.toString().trim()
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(BaseApplication.getContext(), resources.getString(R.string.login_please_enter_invite_code))
            return
        }
        mBaseViewModel?.commitInviteCode(code)
    }

    private fun onCodeAccepted() {
        // The screen stays open until patientInfoResult comes.
        val userService = ARouter.getInstance()
            .build("/userservice/userInfo")
            .navigation() as UserService
        userService.setUserListener(object : UserListener {
            override fun patientInfoResult(result: PatientInfoEntity) {
                // The next screen is left to RouteNavigator, from the patient info now held.
                RouteNavigator.navigate()
                finish()
            }

            // On error nothing happens and the screen stays open.
            override fun errorResponse() {
            }
        })
    }
}
