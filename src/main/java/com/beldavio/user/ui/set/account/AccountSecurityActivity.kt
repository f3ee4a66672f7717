/*
 * Account security screen that shows the user's stored phone number and offers two actions:
 * changing the phone number and closing the account. Changing the phone number routes straight to
 * the modify screen. Closing the account first asks for confirmation in a dialog. The phone label
 * is filled in onResume, not initView, so it is read again whenever this screen comes back to the
 * front.
 */
package com.beldavio.user.ui.set.account

import android.view.Gravity
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.mycommon.ui.ExtendedTitleActivity
import com.beldavio.user.R
import com.beldavio.user.viewmodel.AccountViewModel
import kotlinx.android.synthetic.main.user_activity_account_security.*
import unnamed.NotificationHelper
import unnamed.PhoneUtil
import unnamed.PromptDialogV1
import unnamed.onClick

/**
 * Other screens open this activity through ARouter using this path string, so renaming it breaks
 * those callers.
 */
@Route(path = "/user/AccountSecurityActivity")
class AccountSecurityActivity : ExtendedTitleActivity<AccountViewModel>(layoutId = R.layout.user_activity_account_security) {

    override fun getTitleResId(): Int {
        return R.string.user_account_set
    }

    override fun initView() {
        llPhone.onClick {
            ARouter.getInstance().build("/user/ModifyPhoneActivity").navigation()

        }
        llAccountLogOut.onClick {
            // The dialog cannot be dismissed by back press or outside touch, so the user must pick
            // either continue or cancel.
            PromptDialogV1.Builder(activity)
                    .setCancelable(false)
                    .setTvContentGravity(Gravity.LEFT)
                    .setTitle(resources.getString(R.string.user_account_logout_title_tips))
                    .setConfirmText(resources.getString(R.string.user_continue_logout))
                    .setCancleText(resources.getString(R.string.common_cancel))
                    .setContent(resources.getString(R.string.user_account_logout_tip))
                    .setCallBack(object : PromptDialogV1.SelectCallBack {
                        override fun selectCallBack(status: Boolean) {
                            // Only the confirm button (status true) moves on to the logout screen;
                            // cancel just closes the dialog.
                            if (status) {
                                ARouter.getInstance().build("/user/AccountLogoutActivity").navigation()
                            }
                        }
                    }).show()
        }
    }

    override fun getViewModel(): AccountViewModel {
        return ViewModelProvider(this)[AccountViewModel::class.java]
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Reading the number on every resume picks up any change saved while another screen was in
        // front, such as after the modify-phone flow.
        tvPhone.text = PhoneUtil.formatPhone(NotificationHelper.getPhone())
    }
}
