/*
 * Builds and runs a bottom sheet for one video question. The Builder's init inflates the layout
 * and wires skip and submit. setQuestion must then be called to store the question, pick the mode
 * and fill the matching answer area. setOnAnswerListener says where the outcome goes. The question
 * text is read aloud through the MscService looked up by router path, and every way out of the
 * sheet stops that speech before dismissing. Option state lives on the AnswerDatasDTO objects
 * themselves (their selected flag), paired with their views in optionViews so that single-choice
 * taps can clear the other options.
 */
package unnamed

import android.text.TextUtils
import android.view.ViewGroup
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.common.utils.ToastUtil
import com.beldavio.common.views.dialog.base.BaseDialog
import com.beldavio.mycommon.entity.response.AnswerDatasDTO
import com.beldavio.mycommon.entity.response.VideoConfigDTO
import com.beldavio.mycommon.service.MscService
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.video.widget.CombinationQuestionView

/**
 * The question sheet shown at a question's time in a course video. A choice question lists its
 * options (qaType 1 takes several, the others one), a fill-in question (qaType 2) has a text field,
 * and a combination question runs its questions one after another in a CombinationQuestionView.
 * Submitting keeps the answer in QaDataCache and shows its result: AnswerResultDialog for a choice,
 * CompletionResultDialog for a filled-in text; closing the result goes on through the listener.
 */
class BottomQuestionDialog {

    /**
     * A submit that closes the sheet, or a skip, ends in one of these. A choice or a filled-in
     * text reaches it only after its result dialog is confirmed, and a finished combination
     * reports an empty text.
     */
    interface OnAnswerListener {
        fun onChoiceAnswer(answer: ArrayList<AnswerDatasDTO>, videoQuestion: VideoConfigDTO)
        fun onTextAnswer(answer: String, videoQuestion: VideoConfigDTO)
        fun onSkip()
    }

    class Builder(private val activity: FragmentActivity) : BaseDialog.Builder<Builder>(activity) {
        private var question: VideoConfigDTO? = null
        private var listener: OnAnswerListener? = null
        /**
         * Each option paired with the view made for it, rebuilt by bindOptions; submit reads the
         * chosen options from here.
         */
        private val optionViews = ArrayList<Pair<AnswerDatasDTO, View>>()

        private val ctvQuestionTitle by lazy { findViewById<CCustomTextView>(R.id.ctvQuestionTitle) }
        private val llAnswers by lazy { findViewById<LinearLayout>(R.id.llAnswers) }
        private val etBlankAnswer by lazy { findViewById<EditText>(R.id.etBlankAnswer) }
        private val combinationQuestionView by lazy { findViewById<CombinationQuestionView>(R.id.combinationQuestionView) }
        private val ctvSkip by lazy { findViewById<CCustomTextView>(R.id.ctvSkip) }
        private val ctvSubmit by lazy { findViewById<CCustomTextView>(R.id.ctvSubmit) }

        /**
         * The click handlers are wired before any question is set, so submit returns early and
         * skip only closes the sheet until setQuestion stores one.
         */
        init {
            setContentView(R.layout.video_dialog_bottom_question)
            setPosition(BaseDialog.Position.BOTTOM)
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            ctvSkip.onClick { skip() }
            ctvSubmit.onClick { submit() }
        }

        /**
         * All three answer areas are hidden first so a reused builder shows only the one that
         * fits. A non-empty combinationQuestionData wins over qaType, then qaType 2 gives the text
         * field and any other qaType gives the option list. A combination question's text is not
         * read aloud here.
         */
        fun setQuestion(question: VideoConfigDTO): Builder {
            this.question = question
            ctvQuestionTitle.text = question.content
            llAnswers.visibility = View.GONE
            etBlankAnswer.visibility = View.GONE
            combinationQuestionView.visibility = View.GONE
            when {
                isCombination(question) -> {
                    combinationQuestionView.visibility = View.VISIBLE
                    // The combination view drives the sheet's submit button: a ready question
                    // enables it, and completed sets it to the reported status.
                    combinationQuestionView.bindCallBack(object : CombinationQuestionView.CombinationQuestionCallBack {
                        override fun readyQuestion() {
                            ctvSubmit.isEnabled = true
                        }

                        override fun completed(status: Boolean) {
                            ctvSubmit.isEnabled = status
                        }
                    })
                    combinationQuestionView.bindData(question)
                }
                question.qaType == QA_BLANK -> {
                    etBlankAnswer.visibility = View.VISIBLE
                    speak(question.content)
                }
                else -> {
                    llAnswers.visibility = View.VISIBLE
                    bindOptions(question)
                    speak(question.content)
                }
            }
            return this
        }

        fun setOnAnswerListener(listener: OnAnswerListener): Builder {
            this.listener = listener
            return this
        }

        /** The keyboard came up: the text field takes the input. */
        fun onKeyboardShow() {
            // Only fill-in mode shows the field; the caret moves to the end of any text already
            // typed.
            if (etBlankAnswer.visibility == View.VISIBLE) {
                etBlankAnswer.requestFocus()
                etBlankAnswer.setSelection(etBlankAnswer.text.length)
            }
        }

        fun onKeyboardHide() {
            etBlankAnswer.clearFocus()
        }

        private fun bindOptions(question: VideoConfigDTO) {
            llAnswers.removeAllViews()
            optionViews.clear()
            // qaType 1 allows several picks; every other type reaching this method is single
            // choice.
            val multiple = question.qaType == QA_MULTIPLE
            question.answerDatas?.forEach { option ->
                option.selected = false
                val view = LayoutInflater.from(context).inflate(R.layout.video_item_answer_option, llAnswers, false)
                (view as CCustomTextView).text = option.content
                view.setOnClickListener {
                    if (!multiple) {
                        optionViews.forEach { (other, otherView) ->
                            other.selected = false
                            otherView.isSelected = false
                        }
                    }
                    // Single mode clears every option first and then selects this one, so a
                    // repeated tap keeps it selected. Multiple mode toggles it: with selected
                    // true, !(true && true) gives false and the option is deselected.
                    option.selected = !(multiple && option.selected == true)
                    view.isSelected = option.selected == true
                }
                optionViews.add(option to view)
                llAnswers.addView(view)
            }
        }

        /**
         * The sheet stays open until the current mode has an answer: an empty trimmed text or no
         * chosen option only shows a toast.
         */
        private fun submit() {
            val asked = question ?: return
            when {
                isCombination(asked) -> {
                    // The combination ends when its last question is answered (or an answer ends it).
                    if (combinationQuestionView.dealWithNextQuestion()) {
                        // Reached only when dealWithNextQuestion returns true; a false result
                        // leaves the sheet open on the combination.
                        combinationQuestionView.dealWithAnswers()
                        stopSpeaking()
                        dismiss()
                        listener?.onTextAnswer("", asked)
                    }
                }
                asked.qaType == QA_BLANK -> {
                    val text = etBlankAnswer.text.toString().trim()
                    if (TextUtils.isEmpty(text)) {
                        ToastUtil.show(context, resources.getString(R.string.video_please_fill_in_answer))
                        return
                    }
                    // The text is saved before the sheet closes, and the listener hears it only
                    // when the result dialog is confirmed.
                    QaDataCache.getInstance().saveCompletion(asked.questionId, text)
                    stopSpeaking()
                    dismiss()
                    CompletionResultDialog.Builder(activity)
                        .bindData(asked)
                        .setCallBack(object : CompletionResultDialog.ConfirmCallBack {
                            override fun confirmGoOn() {
                                listener?.onTextAnswer(text, asked)
                            }
                        })
                        .show()
                }
                else -> {
                    // The chosen list keeps the question's option order, not the tap order,
                    // because it filters optionViews in the order the options were added.
                    val chosen = ArrayList(optionViews.map { it.first }.filter { it.selected == true })
                    if (chosen.isEmpty()) {
                        ToastUtil.show(context, resources.getString(R.string.video_please_choose_answer))
                        return
                    }
                    QaDataCache.getInstance().saveAnswers(asked.questionId, chosen)
                    stopSpeaking()
                    dismiss()
                    AnswerResultDialog.Builder(activity)
                        .judgeAnswer(chosen, asked)
                        .setCallBack(object : AnswerResultDialog.ConfirmCallBack {
                            override fun confirmGoOn() {
                                listener?.onChoiceAnswer(chosen, asked)
                            }
                        })
                        .show()
                }
            }
        }

        /** The question stays unanswered. */
        private fun skip() {
            // QaDataCache keeps the question without an answer. With no question set, the sheet
            // still closes and the listener still hears onSkip.
            question?.let { QaDataCache.getInstance().saveQuestion(it) }
            stopSpeaking()
            dismiss()
            listener?.onSkip()
        }

        private fun isCombination(question: VideoConfigDTO): Boolean =
            !question.combinationQuestionData.isNullOrEmpty()

        /**
         * Each call looks the speech service up again by router path, and an empty or null text is
         * not spoken.
         */
        private fun speak(text: String?) {
            if (!TextUtils.isEmpty(text)) {
                (ARouter.getInstance().build("/mscservice/Msc").navigation() as MscService).startSpeaking(text, null)
            }
        }

        private fun stopSpeaking() {
            (ARouter.getInstance().build("/mscservice/Msc").navigation() as MscService).stopSpeaking()
        }

        companion object {
            /**
             * The qaType values this sheet tells apart; any other value is treated as single
             * choice.
             */
            private const val QA_MULTIPLE = 1
            private const val QA_BLANK = 2
        }
    }
}
