/*
 * Clickable span for the privacy-policy phrase on the login screen; a tap opens the policy web
 * page through RouteNavigator.
 */
package com.beldavio.login.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.beldavio.base.base.BaseApplication
import com.beldavio.login.R
import unnamed.RouteNavigator

/**
 * 隐私政策
 */
class PrivacyPolicySpan : ClickableSpan() {

    override fun onClick(widget: View) {
        RouteNavigator.openWebPage("https://portal.example/dtx-web/agreement/privacy_agreement_patient.html")
    }

    /**
     * Draws the phrase in the dark colour with no underline, replacing the default link look.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(BaseApplication.getContext(), R.color.base_color_333333)
        ds.isUnderlineText = false
    }

}
