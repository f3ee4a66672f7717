/*
 * Builds a non-cancelable dialog with a confirm button and a countdown label, both ending in the
 * same step: dismiss, then notify the optional ConfirmCallBack. The countdown runs on a
 * main-looper Handler that posts itself once per second, while countdownStatus decides whether a
 * tick still acts, so it stops once the dialog is dismissed.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.fragment.app.FragmentActivity
import com.beldavio.common.views.dialog.base.BaseDialog
import com.beldavio.journey.R
import com.beldavio.mycommon.widget.CCustomTextView

/**
 * 评价结果弹出框
 */
class EvaluationResultDialog {

    class Builder(activity: FragmentActivity) : BaseDialog.Builder<Builder>(activity) {

        //倒计时消息标识
        private val COUNT_DOWN = 110

        //倒计时秒数
        private var countdown: Int = 4

        private var mCallBack: ConfirmCallBack? = null

        private val ctvConfirm by lazy { findViewById<CCustomTextView>(R.id.ctvConfirm) }
        private val ctvJumpCountdown by lazy { findViewById<CCustomTextView>(R.id.ctvJumpCountdown) }
        /**
         * Cleared by dismiss so that a tick already queued on the handler neither updates the text
         * nor fires the callback a second time.
         */
        private var countdownStatus = true

        init {
            setContentView(R.layout.journey_dialog_evaluation_result)  //弹框布局
            setWidth(BaseDialog.Width.STANDARD)  //弹框宽度
            //不能取消弹框
            setCancelable(false)
            //设置确定按钮
            ctvConfirm.onClick {
                dismiss()
                mCallBack?.confirmCallBack()
            }
        }

        //更新倒计时
        private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    COUNT_DOWN -> {
                        if (countdownStatus) {
                            // From the starting value 4, the immediate first tick shows 3, later
                            // ticks show 2 and 1, and the tick after that dismisses, about three
                            // seconds after startCountdown.
                            if (countdown > 1) {
                                countdown--
                                ctvJumpCountdown.text = String.format(
                                    resources.getString(R.string.journey_jump_countdown),
                                    countdown
                                )
                                sendEmptyMessageDelayed(COUNT_DOWN, 1000)
                            } else {
                                dismiss()
                                mCallBack?.confirmCallBack()
                            }
                        }
                    }
                }
            }
        }

        fun setCallBack(callBack: ConfirmCallBack): Builder {
            this.mCallBack = callBack
            return this
        }

        //开启倒计时
        fun startCountdown() {
            // countdown is not reset here, so a later call continues from the current value.
            countdownStatus = true
            mHandler.sendEmptyMessage(COUNT_DOWN)
        }

        override fun dismiss() {
            super.dismiss()
            countdownStatus = false
        }
    }

    interface ConfirmCallBack {
        fun confirmCallBack()
    }
}
