/*
 * Shows a dialog whose close icon and confirm row report false or true through an optional
 * callback and then dismiss it, while its image spins without end. The Builder wires both clicks
 * and starts the spin when constructed, so setCallBack only has to run before the user taps.
 */
package unnamed

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.beldavio.common.views.dialog.base.BaseDialog
import com.beldavio.mycommon.R
import com.beldavio.mycommon.widget.CCustomTextView
import com.flyco.roundview.RoundLinearLayout
import org.jetbrains.anko.sdk27.coroutines.onClick

//领取碎片
class GetPiecesDialog {

    interface SelectCallBack {
        fun selectCallBack(status: Boolean)
    }

    class Builder(activity: FragmentActivity) : BaseDialog.Builder<Builder>(activity) {

        /**
         * Stays null until setCallBack runs, and taps then only dismiss.
         */
        private var mCallBack: SelectCallBack? = null

        private val ivImg by lazy { findViewById<ImageView>(R.id.ivImg) }
        private val tvConfirm by lazy { findViewById<CCustomTextView>(R.id.tvConfirm) }
        private val llConfirm by lazy { findViewById<RoundLinearLayout>(R.id.llConfirm) }
        private val ivClose by lazy { findViewById<ImageView>(R.id.ivClose) }

        init {

            setContentView(R.layout.mycommon_harvest_dialog_get_pieces)

            setAnimStyle(DIALOG_IN_OUT)
            ivClose.onClick {
                mCallBack?.selectCallBack(false)
                dismiss()
            }

            llConfirm.onClick {
                mCallBack?.selectCallBack(true)
                dismiss()
            }

            // Posting waits for layout so the image's width and height are measured; run at once
            // they could be zero, putting the pivot at the top-left corner.
            ivImg.post { startRotation() }


        }

        private fun startRotation() {
            // 创建旋转动画
            val rotateAnimation = RotateAnimation(
                0f, // 旋转起始角度
                360f, // 旋转结束角度
                ivImg.width / 2f, // 旋转中心点的x坐标（图片宽度的一半）
                ivImg.height / 2f // 旋转中心点的y坐标（图片高度的一半）
            )
            // With the linear interpolator, one turn per 5000 ms is a steady 72 degrees per
            // second.
            rotateAnimation.duration = 5000 // 动画持续时间（单位：毫秒）
            rotateAnimation.repeatCount = Animation.INFINITE // 重复次数为无限
            rotateAnimation.interpolator = LinearInterpolator() // 设置插值器

            // 开始执行动画
            ivImg.startAnimation(rotateAnimation)
        }

        /**
         * Replaces any earlier callback and returns this for chaining.
         */
        fun setCallBack(callBack: SelectCallBack): Builder {
            mCallBack = callBack
            return this
        }
    }
}
