/*
 * Shows an agreement screen with two bold agreement titles, a row under each that opens its fixed
 * web page, and cancel and confirm buttons. initView wires every handler once and calls
 * initTextTips first, so both titles are set before any tap can happen. Cancel and the back action
 * both call finishAll on ActivityStackManager. Confirm instead clears the session and
 * notifications, navigates to main and then finishes this screen.
 */
package com.beldavio.login.ui

import com.alibaba.android.arouter.facade.annotation.Route
import androidx.lifecycle.ViewModelProvider
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.utils.SpanUtil
import com.beldavio.common.views.click.CLinearLayout
import com.beldavio.login.viewmodel.LoginViewModel
import com.beldavio.mycommon.ui.ExtendedTitleBgF1Activity
import com.beldavio.mycommon.widget.CCustomTextView
import unnamed.ActivityStackManager
import unnamed.NotificationHelper
import unnamed.R
import unnamed.RouteNavigator
import unnamed.SessionManager
import unnamed.onClick

@Route(path = "/login/AgreementActivity")
class AgreementActivity : ExtendedTitleBgF1Activity<LoginViewModel>(R.layout.login_activity_agreement) {

    private fun initTextTips() {

        // Each title is built with SpanUtil: the string resource is appended and made bold, and
        // the trailing empty append adds no visible text before create builds the result.
        findViewById<CCustomTextView>(R.id.tvProductServiceAgreement).text =
            SpanUtil().append(resources.getString(R.string.login_privacy_user_agreement))
                .bold().append("").create()

        findViewById<CCustomTextView>(R.id.tvPrivacyRightsAgreement).text =
            SpanUtil().append(resources.getString(R.string.login_privacy_privacy_policy))
                .bold().append("").create()

    }

    override fun initView() {
        initTextTips()
        val tvCancle = findViewById<CCustomTextView>(R.id.tvCancle)
        tvCancle.onClick {
            ActivityStackManager.getInstance().finishAll()
        }

        val tvConfirm = findViewById<CCustomTextView>(R.id.tvConfirm)
        tvConfirm.onClick {
            // Order matters here: session data and notifications are cleared before main is
            // requested, and finish runs last so this screen closes only after navigation has been
            // started.
            SessionManager.getInstance().clear(BaseApplication.getInstance())
            NotificationHelper.clearAll()
            RouteNavigator.navigateToMain()
            finish()
        }

        val cllProductServiceAgreement = findViewById<CLinearLayout>(R.id.cllProductServiceAgreement)
        cllProductServiceAgreement.onClick {
            RouteNavigator.openWebPage("https://app.example/app-web/agreement/use_agreement_patient.html")
        }

        val cllPrivacyRightsAgreement = findViewById<CLinearLayout>(R.id.cllPrivacyRightsAgreement)
        cllPrivacyRightsAgreement.onClick {
            RouteNavigator.openWebPage("https://app.example/app-web/agreement/privacy_agreement_patient.html")
        }

    }

    /**
     * The provider is scoped to this activity, so repeated calls return the same LoginViewModel
     * instance.
     */
    override fun getViewModel(): LoginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]

    /**
     * Back goes to the same finishAll call as the cancel button.
     */
    override fun onBack() {
        ActivityStackManager.getInstance().finishAll()
    }

    override fun initData() {

    }

}
