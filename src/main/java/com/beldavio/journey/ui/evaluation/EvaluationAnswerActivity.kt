/*
 * Shows one PHQ question at a time as tappable answer rows. Before the last question, a tap stores
 * the answer in answered and asks the view model for the next question, which mQuestion delivers
 * and which advances the index. On the last question, a tap only marks the choice; commit sends
 * answered plus that choice, and the score from questionnaireRes opens the result dialog.
 */
package com.beldavio.journey.ui.evaluation

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.utils.ToastUtil
import com.beldavio.journey.R
import com.beldavio.journey.entity.request.PhqData
import com.beldavio.journey.ui.viewmodel.EvaluationViewModel
import com.beldavio.mycommon.entity.AnswersDTO
import com.beldavio.mycommon.entity.QuestionDTO
import com.beldavio.mycommon.event.RefreshDataEvent
import com.beldavio.mycommon.ui.ExtendedTitleActivity
import com.beldavio.mycommon.widget.CCustomTextView
import kotlinx.android.synthetic.main.journey_activity_evaluation_answer.*
import unnamed.EvaluationManager
import unnamed.EvaluationResultDialog
import unnamed.EventBusHelper
import unnamed.onClick
import unnamed.show

/**
 * 评估答题: the PHQ questions one at a time. Choosing an answer fetches the next question from the
 * server; on the last question the chosen answer is kept and the commit button sends every
 * answer, and the result dialog shows the score the server computed.
 */
@Route(path = "/journey/EvaluationAnswerActivity")
class EvaluationAnswerActivity :
    ExtendedTitleActivity<EvaluationViewModel>(R.layout.journey_activity_evaluation_answer) {

    /**
     * The page shown: nextQuestion holds the question text and id, answers the choices, and
     * hasNextQuestion whether more follow.
     */
    @JvmField
    @Autowired(name = "mQuestionDTO")
    var mQuestionDTO: QuestionDTO? = null

    /**
     * Zero-based; the header shows currentIndex + 1, so index 0 reads as question 1.
     */
    @JvmField
    @Autowired(name = "currentIndex")
    var currentIndex: Int = 0

    /** The answers given to the questions before the one shown. */
    private val answered = ArrayList<PhqData>()

    override fun initView() {
        showQuestion()
        ctvCommit.onClick { commit() }
    }

    override fun initData() {
        mBaseViewModel?.apply {
            mQuestion.observe(this@EvaluationAnswerActivity) {
                mQuestionDTO = it
                // Each question that arrives from the server moves the header on by one.
                currentIndex++
                showQuestion()
            }
            questionnaireRes.observe(this@EvaluationAnswerActivity) { showResult(it) }
        }
    }

    // The evaluation must be finished; leaving the page is refused with a hint
    override fun onBack() {
        // Back never finishes this screen; in this class only the result dialog's confirm calls
        // finish.
        ToastUtil.show(
            BaseApplication.getInstance(),
            resources.getString(R.string.journey_current_page_cannot_exited)
        )
    }

    private fun showQuestion() {
        // Nothing is drawn until a question is present, whether from the intent or from the view
        // model.
        val question = mQuestionDTO ?: return
        ctvQuestionIndex.text = resources.getString(R.string.journey_question_index, currentIndex + 1)
        ctvQuestion.text = question.nextQuestion?.content
        // A null hasNextQuestion also counts as last, so the commit button shows.
        val last = question.hasNextQuestion != true
        ctvCommit.show(last)
        llAnswers.removeAllViews()
        question.answers?.forEach { answer ->
            val view = LayoutInflater.from(this)
                .inflate(R.layout.journey_item_evaluation_answer, llAnswers, false) as CCustomTextView
            view.text = answer.content
            view.isSelected = answer.isSelectedStatus
            view.onClick { choose(question, answer, last) }
            llAnswers.addView(view)
        }
    }

    private fun choose(question: QuestionDTO, answer: AnswersDTO, last: Boolean) {
        if (last) {
            // The identity check leaves exactly the tapped answer selected; the redraw shows the
            // mark, and no request is sent.
            question.answers.forEach { it.isSelectedStatus = it === answer }
            showQuestion()
            return
        }
        // The answer is kept locally in order and also sent so the server can pick the next
        // question. The record id falls back to the question's own id until EvaluationManager
        // holds one.
        answered.add(phqData(question, answer.id))
        mBaseViewModel?.getNextQuestionAndAnswer(answer.id, EvaluationManager.get().recordId ?: question.id)
    }

    /** Sends every answer; an unanswered last question goes without an answer id. */
    private fun commit() {
        val question = mQuestionDTO ?: return
        // Copying leaves answered untouched, so a repeated commit sends the same earlier answers
        // plus the current selection.
        val datas = ArrayList(answered)
        datas.add(phqData(question, question.answers?.firstOrNull { it.isSelectedStatus }?.id))
        mBaseViewModel?.commitQuestionnaire(datas)
    }

    private fun phqData(question: QuestionDTO, answerId: Long?): PhqData {
        return PhqData().apply {
            this.answerId = answerId
            phqRecordId = EvaluationManager.get().recordId ?: question.id
            // questionId comes from nextQuestion, the question on screen, not from question.id,
            // which may stand in as the record id.
            questionId = question.nextQuestion?.id
        }
    }

    private fun showResult(score: Int) {
        val builder = EvaluationResultDialog.Builder(this)
        builder.findViewById<CCustomTextView>(R.id.ctvScore).text =
            resources.getString(R.string.journey_evaluation_score, score)
        builder.setCallBack(object : EvaluationResultDialog.ConfirmCallBack {
            override fun confirmCallBack() {
                // Posted before finish, so subscribers to RefreshDataEvent hear of it as the
                // evaluation ends.
                EventBusHelper.getInstance().post(RefreshDataEvent())
                finish()
            }
        })
        builder.show()
        builder.startCountdown()
    }

    override fun getViewModel(): EvaluationViewModel {
        return ViewModelProvider(this).get(EvaluationViewModel::class.java)
    }
}
