/*
 * Shows an achievement dialog through a nested Builder on BaseDialog. In init the builder sets the
 * layout, then wires the close icon to report false and the confirm area to report true to an
 * optional SelectCallBack, each followed by dismiss, and keeps the image spinning once it is laid
 * out. Handlers read the callback only when clicked, so setCallBack may come after construction.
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

class GetAchievementDialog {

    class Builder(activity: FragmentActivity) : BaseDialog.Builder<Builder>(activity) {

        private val tvConfirm by lazy { findViewById<CCustomTextView>(R.id.tvConfirm) }
        private val llConfirm by lazy { findViewById<RoundLinearLayout>(R.id.llConfirm) }
        private val ivImg by lazy { findViewById<ImageView>(R.id.ivImg) }
        private val ivClose by lazy { findViewById<ImageView>(R.id.ivClose) }

        /**
         * Stays null until setCallBack is called; clicks then dismiss without reporting anything.
         */
        private var mCallBack: SelectCallBack? = null

        init {
            setContentView(R.layout.mycommon_harvest_dialog_get_achievement)
            setAnimStyle(BaseDialog.Build.SCALE_DIALOG_DEF)
            ivClose.onClick {
                mCallBack?.selectCallBack(false)
                dismiss()
            }
            llConfirm.onClick {
                mCallBack?.selectCallBack(true)
                dismiss()
            }

            // Posting waits until the image has its size, so the pivot is its centre; a width of 0
            // would turn it about its corner.
            ivImg.post {
                startRotateAnimation()
            }
        }

        private fun startRotateAnimation() {
            // 创建一个 RotateAnimation 动画对象
            val rotateAnimation = RotateAnimation(
                0f, 360f,
                ivImg.width / 2f, ivImg.height / 2f // 旋转中心（视图的中心）
            )

            // 设置动画属性
            rotateAnimation.duration = 5000L // 动画持续时间，单位毫秒
            // With a 5000 ms duration and linear timing, the image turns steadily at 72 degrees
            // per second.
            rotateAnimation.repeatCount = Animation.INFINITE // 无限循环
            rotateAnimation.interpolator = LinearInterpolator() // 线性插值器，旋转速度恒定

            // 开始动画
            ivImg.startAnimation(rotateAnimation)
        }

        /**
         * Returns this so the call can be chained onto the builder.
         */
        fun setCallBack(callBack: SelectCallBack): Builder {
            this.mCallBack = callBack
            return this
        }

    }

    interface SelectCallBack {
        fun selectCallBack(status: Boolean)
    }

}
