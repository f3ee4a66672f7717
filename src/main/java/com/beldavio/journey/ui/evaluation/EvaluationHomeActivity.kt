/*
 * Runs the opening screen of an evaluation. It shows the question routed in as `mQuestionDTO` and
 * labels the start control with that question's first answer. Tapping the control sends that
 * answer's id and the `EvaluationManager` record id to the `EvaluationService`. On success it
 * opens the answer screen at index 0 and closes itself. The back key only shows a hint, so
 * finishing after navigation is how this page leaves.
 */
package com.beldavio.journey.ui.evaluation

import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.base.base.BaseApplication
import com.beldavio.journey.R
import com.beldavio.journey.ui.viewmodel.EvaluationViewModel
import com.beldavio.mycommon.entity.QuestionDTO
import com.beldavio.mycommon.service.EvaluationService
import com.beldavio.mycommon.ui.ExtendedTitleActivity
import kotlinx.android.synthetic.main.journey_activity_evaluation_home.*
import unnamed.EvaluationManager
import unnamed.EvaluationCallback
import com.beldavio.common.utils.ToastUtil
import unnamed.onClick

@Route(path = "/journey/EvaluationHomeActivity")
class EvaluationHomeActivity :ExtendedTitleActivity<EvaluationViewModel>(R.layout.journey_activity_evaluation_home) {

    @JvmField
    @Autowired(name = "mQuestionDTO")
    var mQuestionDTO: QuestionDTO? = null



    override fun initView() {
        // The reset comes before `showQuestion`, so the question id saved there is not cleared by
        // it.
        EvaluationManager.get().reset()
        showQuestion()
    }

    override fun initData() {
        cclStartEvaluation.onClick {
            toNextPage()
        }
    }

    // The evaluation must be finished; leaving the page is refused with a hint
    override fun onBack() {
        ToastUtil.show(
            BaseApplication.getInstance(),
            resources.getString(R.string.journey_current_page_cannot_exited)
        )
    }


    private fun showQuestion()
    {
        mQuestionDTO?.apply {
            ctvEvaluation.text = nextQuestion.content
            ctvStartEvaluation.text = answers[0].content
            EvaluationManager.get().saveQuestionId(id)
        }
    }

    /**
     * Needs `mQuestionDTO` non-null with at least one answer; only the first answer is ever sent,
     * paired with the manager's current `recordId`.
     */
    private fun toNextPage()
    {
        (ARouter.getInstance().build("/evaluation/evaluation").navigation() as EvaluationService).loadEvaluation(mQuestionDTO!!.answers[0].id,
            EvaluationManager.get().recordId,object : EvaluationCallback{
            override fun onSuccess(result: QuestionDTO) {
                ARouter.getInstance().build("/journey/EvaluationAnswerActivity")
                    .withParcelable("mQuestionDTO", result)
                    .withInt("currentIndex", 0)
                    .navigation()
                // Closing here keeps the start page off the back stack once the answer screen is
                // shown.
                finish()
            }

            override fun onFailure() {
            }

        })
    }

    override fun getViewModel(): EvaluationViewModel {
        return ViewModelProvider(this).get(EvaluationViewModel::class.java)
    }


}
