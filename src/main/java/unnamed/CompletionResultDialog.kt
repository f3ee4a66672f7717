/*
 * Shows an answer's analysis and, when one exists, its first correct answer, then reports the
 * confirm tap to the caller. The Builder's init block inflates the layout and caps the scroll
 * area's height. bindData fills the text views from a VideoConfigDTO, and setCallBack stores the
 * listener that the confirm button calls before dismissing.
 */
package unnamed

import com.beldavio.common.views.dialog.base.BaseDialog
import android.text.TextUtils
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.beldavio.base.base.BaseApplication
import com.beldavio.mycommon.entity.response.VideoConfigDTO
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.mycommon.widget.MaxHeightNestedScrollView

class CompletionResultDialog {

    /**
     * Implemented by the caller to learn that the user pressed confirm.
     */
    interface ConfirmCallBack {
        fun confirmGoOn()
    }

    class Builder(activity: FragmentActivity): BaseDialog.Builder<Builder>(activity) {

        private val clContent by lazy { findViewById<LinearLayout>(R.id.clContent) }
        private val ctvRightKey by lazy { findViewById<CCustomTextView>(R.id.ctvRightKey) }
        private val ctvCorrectResults by lazy { findViewById<CCustomTextView>(R.id.ctvCorrectResults) }
        private val ctvConfirm by lazy { findViewById<CCustomTextView>(R.id.ctvConfirm) }
        private val nsvCorrectResults by lazy { findViewById<MaxHeightNestedScrollView>(R.id.nsvCorrectResults) }

        /**
         * Stays null until setCallBack is called; a confirm tap then only dismisses.
         */
        private var callBack: ConfirmCallBack? = null

        init {
            setContentView(R.layout.video_dialog_answer_completion_result)
            setAnimStyle(R.style.mycommon_AnimStyle)
            initScrollViewHeight()

            // The click reads callBack at tap time, so setCallBack may be called after
            // construction.
            ctvConfirm.onClick {
                callBack?.confirmGoOn()
                dismiss()
            }
        }

        private fun judgeAnswer(dto: VideoConfigDTO) {
            ctvCorrectResults.text = dto.analysis
            // Only the first answer entry is shown; an empty list or a blank first content hides
            // the key line instead of formatting an empty value.
            if (!dto.answerDatas.isNullOrEmpty() && !TextUtils.isEmpty(dto.answerDatas!![0].content)) {
                ctvRightKey.text = String.format(resources.getString(R.string.video_format_right_key), dto.answerDatas!![0].content)
                ViewUtils.show(ctvRightKey)
            }else {
                ViewUtils.hide(ctvRightKey)
            }
        }

        /**
         * 设置答题结果区域的最大高度，根据机型适配
         */
        private fun initScrollViewHeight() {
            // Tablets get two thirds of the screen height, so 1800 px gives 1200; other devices
            // use the fixed base_dp_300 dimension.
            if (DeviceUtils.isTablet(context)) {
                val maxHeight: Int = ScreenUtils.getScreenHeight(BaseApplication.getInstance()) * 2 / 3
                nsvCorrectResults.maxHeight = maxHeight
            } else {
                val maxHeight: Int = BaseApplication.getInstance().getResources().getDimension(R.dimen.base_dp_300).toInt()
                nsvCorrectResults.maxHeight = maxHeight
            }
        }

        /**
         * Can be called again to refresh the texts, and returns this for chaining.
         */
        fun bindData(videoQuestion: VideoConfigDTO): Builder {
            judgeAnswer(videoQuestion)
            return this
        }

        fun setCallBack(callBack: ConfirmCallBack): Builder {
            this.callBack = callBack
            return this
        }
    }
}
