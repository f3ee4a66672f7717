/*
 * Builds a dialog that tells the user whether their chosen answers are right, and shows the
 * correct options and the analysis text. The Builder inflates the layout, sets the scroll cap and
 * wires the confirm button in its init block. Callers then chain judgeAnswer, passing the chosen
 * answers and the question config, and setCallBack. judgeAnswer switches the texts, colors,
 * backgrounds and icon between a right style and a wrong style. Pressing confirm calls the
 * listener, if one is set, and then dismisses the dialog.
 */
package unnamed

import com.beldavio.common.views.dialog.base.BaseDialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.beldavio.base.base.BaseApplication
import com.beldavio.mycommon.entity.response.AnswerDatasDTO
import com.beldavio.mycommon.entity.response.VideoConfigDTO
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.mycommon.widget.MaxHeightNestedScrollView

/**
 * @Description 答题结果对话框
 *
 */
class AnswerResultDialog {

    class Builder(activity: FragmentActivity) :
        BaseDialog.Builder<Builder>(activity) {
        private var mCallBack: ConfirmCallBack? = null
        /**
         * Views are looked up lazily on first access, so they resolve only after setContentView in
         * init has run.
         */
        private val clContent by lazy { findViewById<LinearLayout>(R.id.clContent) }
        private val ivAnswerStatus by lazy { findViewById<ImageView>(R.id.ivAnswerStatus) }
        private val ctvAnswerStatus by lazy { findViewById<CCustomTextView>(R.id.ctvAnswerStatus) }
        private val ctvRightKey by lazy { findViewById<CCustomTextView>(R.id.ctvRightKey) }
        private val ctvCorrectResults by lazy { findViewById<CCustomTextView>(R.id.ctvCorrectResults) }
        private val ctvConfirm by lazy { findViewById<CCustomTextView>(R.id.ctvConfirm) }
        private val nsvCorrectResults by lazy { findViewById<MaxHeightNestedScrollView>(R.id.nsvCorrectResults) }
        private val viewSmegmaBg by lazy { findViewById<View>(R.id.viewSmegmaBg) }

        init {
            // This must come before initScrollViewHeight and the click wiring, because both touch
            // lazy views that need the layout in place.
            setContentView(R.layout.video_dialog_answer_result)
            setAnimStyle(R.style.mycommon_AnimStyle)
            initScrollViewHeight()
            // The callback runs before dismiss, and with no callback set, confirm only dismisses.
            ctvConfirm.onClick {
                mCallBack?.confirmGoOn()
                dismiss()
            }
        }

        /**
         * 判断答案数据
         */
        fun judgeAnswer(
            answers: ArrayList<AnswerDatasDTO>,
            videoQuestion: VideoConfigDTO
        ): Builder {
            bindData(answers, videoQuestion)
            return this
        }

        /**
         * 展示数据
         */
        private fun bindData(list: ArrayList<AnswerDatasDTO>, dto: VideoConfigDTO) {
            ctvCorrectResults.text = dto.analysis
            var correctAnswer = StringBuffer()
            // Joins the content of every option flagged correct, each followed by the separator,
            // so correct options A and C build A、C、.
            dto.answerDatas.forEach {
                if (it.corrected) {
                    correctAnswer.append(it.content)
                    correctAnswer.append("、")
                }
            }
            //去除末尾的标点符号
            val rightKey = if (correctAnswer.toString().contains("、")) {
                correctAnswer.toString()
                    .substring(0, correctAnswer.length - 1)
            } else {
                correctAnswer.toString()
            }
            ctvRightKey.text = String.format(resources.getString(R.string.video_format_right_key), rightKey)
            var isRight = true
            // Any chosen option that is not flagged correct makes the answer wrong.
            list.forEach {
                if (!it.corrected) {
                    isRight = false
                }
            }
            var correctCount = 0
            dto.answerDatas.forEach {
                if (it.corrected) {
                    correctCount++
                }
            }

            // Also requires as many choices as there are correct options, so picking only A when A
            // and C are correct gives 1 against 2 and counts as wrong; an empty choice list is
            // right only when no option is correct.
            isRight = isRight && correctCount == list.size
            if (isRight) {
                ctvAnswerStatus.text = resources.getString(R.string.video_right_message)
                clContent.setBackgroundResource(R.drawable.mycommon_shape_bg_f8fff9_top_29)
                ivAnswerStatus.setImageResource(R.drawable.video_answer_right)
                ctvConfirm.text = resources.getString(R.string.video_continue_watching)
                ctvConfirm.setBackgroundResource(R.drawable.mycommon_shape_bg_1ac72c_29)
                ctvAnswerStatus.setTextColor(resources.getColor(R.color.mycommon_color_1AC72C))
                // Only the right branch plays a sound.
                SoundPlayer.getInstance().play("great.mp3")
                viewSmegmaBg.setBackgroundResource(R.drawable.video_smegma_f8fff9_bg)
            } else {
                ctvAnswerStatus.text = resources.getString(R.string.video_wrong_message)
                clContent.setBackgroundResource(R.drawable.mycommon_shape_bg_fff9f9_top_29)
                ivAnswerStatus.setImageResource(R.drawable.video_answer_error)
                ctvConfirm.text = resources.getString(R.string.video_i_got_it)
                ctvConfirm.setBackgroundResource(R.drawable.mycommon_shape_bg_ff5555_29)
                ctvAnswerStatus.setTextColor(resources.getColor(R.color.base_color_ff4646))
                viewSmegmaBg.setBackgroundResource(R.drawable.video_smegma_fff9f9_bg)
            }
        }

        private fun initScrollViewHeight() {
            // On tablets the scroll area may grow to two thirds of the screen height, such as 1200
            // px on an 1800 px screen; otherwise it is capped at the base_dp_300 dimension,
            // truncated to whole pixels.
            if (DeviceUtils.isTablet(context)) {
                val dimens = ScreenUtils.getScreenHeight(BaseApplication.getInstance()) * 2 / 3
                nsvCorrectResults.maxHeight = dimens
            } else {
                val dimens = BaseApplication.getInstance().resources.getDimension(R.dimen.base_dp_300)
                nsvCorrectResults.maxHeight = dimens.toInt()
            }
        }

        /**
         * Replaces any earlier listener and returns the builder for chaining.
         */
        fun setCallBack(callBack: ConfirmCallBack): Builder {
            this.mCallBack = callBack
            return this
        }
    }

    /**
     * Listener fired when the user presses confirm, before the dialog closes.
     */
    interface ConfirmCallBack {
        fun confirmGoOn()
    }
}
