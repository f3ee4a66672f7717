/*
 * A settings screen that shows the saved push-notification choice, the app version and the current
 * cache size, and wires each row to an action. The switch and the startup code share the key-value
 * entry "isJpushNoticeEnable": the switch writes it and forwards the choice to the push service
 * found by ARouter path. The cache label is shared the same way: setCacheValue fills it and the
 * clear-cache handler reads it to decide whether to ask. Cache clearing and logout both act only
 * after the user confirms in a PromptDialogV1.
 */
package com.beldavio.user.ui.set

import android.text.TextUtils
import android.widget.Switch
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.views.click.CLinearLayout
import com.beldavio.mycommon.service.JpushService
import com.beldavio.mycommon.ui.ExtendedTitleActivity
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.mycommon.widget.CustomRoundTextView
import unnamed.PromptDialogV1
import com.beldavio.common.service.DoctorInfoService
import com.beldavio.user.viewmodel.BasicInfoViewModel
import unnamed.AndroidUtil
import unnamed.AppInfoUtils
import unnamed.R
import unnamed.RouteNavigator
import unnamed.KvManager
import com.beldavio.common.utils.ToastUtil
import unnamed.UpdateChecker
import unnamed.onClick

/**
 * 设置页面
 */
@Route(path = "/user/SettingActivity")
class SettingActivity : ExtendedTitleActivity<BasicInfoViewModel>(R.layout.user_activity_setting) {

    override fun getTitleResId(): Int {
        return R.string.user_setting
    }

    override fun initData() {
        // When the key has never been written, decodeBool returns the default true, so push shows
        // as enabled on first use.
        findViewById<Switch>(R.id.noticeSwitch).isChecked = KvManager.getInstance().getKv().decodeBool("isJpushNoticeEnable", true)

        val tvVersionValue = findViewById<CCustomTextView>(R.id.tvVersionValue)
        // The version name is read through the application context and placed into the placeholder
        // of the user_setting_version_name string resource.
        tvVersionValue.text = String.format(
            resources.getString(R.string.user_setting_version_name),
            AppInfoUtils.getInstance().getVersionName(BaseApplication.getInstance())
        )

        setCacheValue()
    }

    override fun initView() {
        findViewById<CLinearLayout>(R.id.llAccountSet).onClick {
            RouteNavigator.navigate("/user/AccountSecurityActivity")
        }

        // Android fires this listener for any change to isChecked, including changes made in code,
        // so setting the switch after this point would also store the value and call the push
        // service.
        findViewById<Switch>(R.id.noticeSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            KvManager.getInstance().getKv().encode("isJpushNoticeEnable", isChecked)
            (ARouter.getInstance().build("/jpush/push").navigation() as JpushService).setPushEnabled(isChecked)
        }

        findViewById<CLinearLayout>(R.id.llCheckUpdate).onClick {
            UpdateChecker.getInstance().checkUpdate()
        }

        findViewById<CLinearLayout>(R.id.llUserPrivacyPolicy).onClick {
            RouteNavigator.openWebPage("https://app.example/web/agreement/privacy_agreement_patient.html")
        }

        findViewById<CLinearLayout>(R.id.llServiceAgreement).onClick {
            RouteNavigator.openWebPage("https://app.example/web/agreement/use_agreement_patient.html")
        }

        findViewById<CLinearLayout>(R.id.llClearCache).onClick {
            // The dialog is skipped only when the label text is exactly "0.00M", so a size shown
            // in any other form still opens the dialog.
            if (TextUtils.equals("0.00M", findViewById<CCustomTextView>(R.id.tvCacheValue).text.toString())) {
                ToastUtil.show(BaseApplication.getInstance(), "没有缓存无需清除")
            } else {
                //删除缓存弹窗
                PromptDialogV1.Builder(this@SettingActivity)
                    .setContent("是否清除全部缓存数据?")
                    .setCallBack(object : PromptDialogV1.SelectCallBack {
                        // Nothing happens unless status is true, so dismissing the dialog leaves
                        // the cache untouched.
                        override fun selectCallBack(status: Boolean) {
                            if (status) {
                                AndroidUtil.clearAllCache(this@SettingActivity)
                                // The label is re-read after clearing so the next tap compares
                                // against the new size.
                                setCacheValue()
                            }
                        }
                    }).show()
            }
        }

        findViewById<CLinearLayout>(R.id.llAboutUs).onClick {
            ARouter.getInstance().build("/user/AboutUsActivity").navigation()
        }

        findViewById<CustomRoundTextView>(R.id.tvLoginOut).onClick {
            PromptDialogV1.Builder(activity)
                .setTitle(
                    resources.getString(R.string.user_logout_tip_title)
                )
                .setContent(
                    resources.getString(R.string.user_sure_log_out)
                )
                .setCallBack(object : PromptDialogV1.SelectCallBack {
                    override fun selectCallBack(status: Boolean) {
                        // Logout is passed to the service looked up under the DoctorInfo route,
                        // and the activity takes no further step here.
                        if (status) {
                            (ARouter.getInstance().build("/doctorinfoservice/DoctorInfo")
                                .navigation() as DoctorInfoService).logout(true)
                        }
                    }
                }).show()
        }
    }

    /**
     * 显示缓存大小
     */
    private fun setCacheValue() {
        // This label text is what the clear-cache handler compares against "0.00M".
        findViewById<CCustomTextView>(R.id.tvCacheValue).text = AndroidUtil.getTotalCacheSize(this)
    }

    override fun getViewModel() : BasicInfoViewModel {
        // ViewModelProvider(this) scopes the view model to this activity, so the same instance is
        // returned across configuration changes.
        return ViewModelProvider(this).get(BasicInfoViewModel::class.java)
    }
}
