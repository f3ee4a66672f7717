/*
 * Shows a consent dialog for the privacy terms, with a popup animation style. Its body text mixes
 * plain segments with two link-colored segments that open web pages when tapped. The Builder
 * inflates the layout in its initializer, wires the confirm and cancel buttons, and then styles
 * the body. Each button dismisses the dialog first and then reports true or false to the callback.
 * The callback is read only at click time, so setCallBack may be called after construction; if it
 * is never set, clicks just dismiss.
 */
package com.beldavio.mycommon.widget.dialog

import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.beldavio.base.base.BaseApplication
import com.beldavio.common.views.dialog.base.BaseDialog
import com.beldavio.common.utils.SpanUtil
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.mycommon.widget.CustomTextView
import com.beldavio.mycommon.R
import unnamed.RouteNavigator
import unnamed.onClick

/**
 *  隐私弹框
 */
class PrivacyPopupDialog {

    /**
     * 隐私弹框点击回调
     * true 同意
     * false 不同意
     */
    interface SelectCallBack{
        fun selectCallBack(status: Boolean)
    }

    class Builder(activity: FragmentActivity) : BaseDialog.Builder<Builder>(activity) {
        /** 内容  */
        private val ctvContent: CustomTextView by lazy { findViewById(R.id.ctvContent) }
        /** 确认  */
        private val tvConfirm: CCustomTextView by lazy { findViewById(R.id.tvConfirm) }
        /** 取消  */
        private val tvCancle: CCustomTextView by lazy { findViewById(R.id.tvCancle) }
        /** 回调 */
        private var callBack :SelectCallBack? = null

        init {
            // This must run before the lazy views below are first touched by onClick, or
            // findViewById would find no views.
            setContentView(R.layout.mycommon_dialog_privacy_popup)
            setAnimStyle(BaseDialog.AnimStyle.POPUP)
            tvConfirm.onClick {
               // The dialog is dismissed before the callback runs, so the callback sees it already
               // closing.
               dismiss()
                callBack?.selectCallBack(true)

            }
            tvCancle.onClick {
                dismiss()
                callBack?.selectCallBack(false)
            }
            bindText()
        }

        /**
         * Returns the same builder so the call can be chained with the BaseDialog.Builder setters.
         */
        fun setCallBack(callBack: SelectCallBack) : Builder {
            this.callBack = callBack
            return this
        }

        /**
         * 文本样式
         */
        private fun bindText() {
            // Appends five segments in reading order: plain, agreement link, plain joiner, policy
            // link, and plain tail.
            val builder = SpanUtil()
                .append(context.getString(R.string.mycommon_disagree_text_one))
                .setForegroundColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.base_color_333333))
                // 《用户协议》
                .append(context.getString(R.string.mycommon_disagree_text_two))
                .setForegroundColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.mycommon_color_4B70E0))
                .setClickSpan(UserAgreementSpan())
                .append(context.getString(R.string.mycommon_disagree_text_and))
                .setForegroundColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.base_color_333333))
                // 《隐私政策》
                .append(context.getString(R.string.mycommon_disagree_text_three))
                .setForegroundColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.mycommon_color_4B70E0))
                .setClickSpan(PrivacyPolicySpan())
                .append(context.getString(R.string.mycommon_disagree_text_four))
                .create()
            ctvContent.setText(builder)
            // Without LinkMovementMethod the ClickableSpans draw but never receive taps.
            ctvContent.setMovementMethod(LinkMovementMethod.getInstance())
            // A transparent highlight removes the colored background that would otherwise flash
            // over a tapped link.
            ctvContent.setHighlightColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.base_colorTransparent))
        }

        /**
         * 内容  用户协议
         */
        class UserAgreementSpan : ClickableSpan() {
            override fun onClick(widget: View) {
                RouteNavigator.openWebPage("https://docs.example/web/agreement/use_agreement_patient.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // This reapplies the link color after super has applied the default link styling,
                // and the next line turns off the default underline.
                ds.color = ContextCompat.getColor(BaseApplication.getInstance(), R.color.mycommon_color_4B70E0)
                ds.setUnderlineText(false)
            }
        }

        /**
         * 内容  隐私政策
         */
        class PrivacyPolicySpan : ClickableSpan() {
            override fun onClick(widget: View) {
                RouteNavigator.openWebPage("https://docs.example/web/agreement/privacy_agreement_patient.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(BaseApplication.getInstance(), R.color.mycommon_color_4B70E0)
                ds.setUnderlineText(false)
            }
        }
    }
}
