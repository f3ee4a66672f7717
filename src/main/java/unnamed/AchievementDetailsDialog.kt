/*
 * Shows one achievement's title, text and picture in a bottom-anchored dialog that the back key
 * cannot cancel, with a light image pulsing behind it. The Builder sets up the layout and the
 * close button in init, then queues the light animation. Callers chain setCallBack and
 * setAchievement; setAchievement fills the views at once.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.view.doOnDetach
import androidx.fragment.app.FragmentActivity
import com.beldavio.common.views.dialog.base.BaseDialog
import unnamed.R
import com.beldavio.harvest.entity.response.AchievementEntity
import com.beldavio.mycommon.widget.CCustomTextView

/***
 * 成就详情dialog
 */
class AchievementDetailsDialog {
    class Builder(activity: FragmentActivity) : BaseDialog.Builder<Builder>(activity) {

        /**
         * The lazy lookups run on first access, which in every path here comes after
         * setContentView in init.
         */
        private val tvTitle by lazy { findViewById<CCustomTextView>(R.id.tvTitle) }
        private val tvContent by lazy { findViewById<CCustomTextView>(R.id.tvContent) }
        private val ivImg by lazy { findViewById<ImageView>(R.id.ivImg) }
        private val ivLight by lazy { findViewById<ImageView>(R.id.ivLight) }
        /**
         * Stays null until setCallBack is called; the close button still dismisses without it.
         */
        private var mCallBack: SelectCallBack? = null
        var mData: AchievementEntity? = null
        private val ivClose by lazy { findViewById<ImageView>(R.id.ivClose) }

        init {
            setContentView(R.layout.harvest_dialog_achievement_details)//布局
            setPosition(BaseDialog.Position.BOTTOM)
            setCancelable(false)
            // The callback runs before dismiss, so the listener is told of the close while the
            // dialog is still showing.
            ivClose.onClick {
                mCallBack?.selectCallBack(false)
                dismiss()
            }
            // Posting defers the animation until init has finished and the content view is in
            // place.
            ivLight.post { playAnimation(this) }
            // mData is still null at construction, so this returns early; the views are filled
            // later by setAchievement.
            fillData()
        }

        private fun fillData() {
            if (mData == null) return
            if (tvTitle == null) return
            tvTitle.text = mData?.achievementName
            tvContent.text = mData?.context
            ImageLoader.load(mData?.picUrl, ivImg)
        }

        fun setCallBack(callBack: SelectCallBack): Builder {
            mCallBack = callBack
            return this
        }

        /**
         * Each call replaces the stored achievement and refreshes the views, so it works before or
         * after the dialog is shown.
         */
        fun setAchievement(data: AchievementEntity): Builder {
            mData = data
            fillData()
            return this
        }

        companion object {
            /**
             * ivLight 的循环缩放动画
             */
            private fun playAnimation(self: Builder) {
                val animatorSet = AnimatorSet()
                // Each child runs its keyframes linearly over 1000 ms, for example at 250 ms scale
                // is 0.2 + 0.5 × 1.3 = 0.85 and alpha is 0.4 + 0.5 × 0.6 = 0.7.
                val scaleX = ObjectAnimator.ofFloat(
                    self.ivLight,
                    View.SCALE_X,
                    0.2f,
                    1.5f,
                    .2f
                )
                scaleX.repeatCount = ValueAnimator.INFINITE
                val scaleY = ObjectAnimator.ofFloat(
                    self.ivLight,
                    View.SCALE_Y,
                    0.2f,
                    1.5f,
                    .2f
                )
                scaleY.repeatCount = ValueAnimator.INFINITE
                val alpha = ObjectAnimator.ofFloat(
                    self.ivLight,
                    "alpha",
                    0.4f,
                    1.0f,
                    .4f
                )
                alpha.repeatCount = ValueAnimator.INFINITE
                // Scale X and Y start together so the light grows evenly, and it fades with them.
                animatorSet.play(scaleX).with(scaleY).with(alpha)
                // A duration set on the AnimatorSet overrides each child's own duration.
                animatorSet.duration = 1000
                animatorSet.interpolator = LinearInterpolator()
                animatorSet.start()
                // Dismissing the dialog detaches ivLight, and the endless pulse stops there.
                self.ivLight.doOnDetach { animatorSet.cancel() }
            }
        }
    }

    interface SelectCallBack {
        /**
         * The close button passes false here.
         */
        fun selectCallBack(status: Boolean)
    }
}
