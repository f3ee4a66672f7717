package com.beldavio.journey.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.journey.entity.request.PhqAnswerDTO
import com.beldavio.mycommon.entity.MindStudyDurationDTO
import com.beldavio.mycommon.entity.QuestionDTO
import com.beldavio.mycommon.entity.response.CurriculumsInfoDTO
import com.beldavio.mycommon.service.EvaluationService
import com.beldavio.network.exception.ApiException
import unnamed.EvaluationCallback
import unnamed.EvaluationListener
import unnamed.EvaluationManager
import unnamed.HttpRequest
import unnamed.JsonUtils
import unnamed.MyCommonCallBack

/**
 * 评估与课程服务: the health-journey curriculum, the PHQ questionnaire's questions and the
 * mindfulness study time, for the screens of every module.
 */
@Route(path = "/evaluation/evaluation")
class EvaluationServiceImpl : EvaluationService {

    /**
     * The last listener bound; submitEvaluation reloads the curriculum for it.
     */
    private var listener: EvaluationListener? = null

    override fun init(context: Context?) {
    }

    /**
     * Starts the study of a mindfulness resource now; the server counts the time from here.
     */
    override fun recordStudyTime(mindResourceId: Long?) {
        // A null id is sent as the text "null".
        HttpRequest.post("$PATIENT/mindfulness/recordStudyTime")
            .params("mindResourceId", mindResourceId.toString())
            .execute(object : MyCommonCallBack<String>(false) {
                override fun onSuccess(result: String) {
                }
            })
    }

    /**
     * Adds the seconds studied in one sitting ({curriculumId,time}) to the curriculum's total.
     */
    override fun saveStudyDuration(mindStudyDurationDTO: MindStudyDurationDTO) {
        HttpRequest.post("$PATIENT/mindfulness/saveStudyDuration")
            .upJson(JsonUtils.toJson(mindStudyDurationDTO))
            .execute(object : MyCommonCallBack<String>(false) {
                override fun onSuccess(result: String) {
                }
            })
    }

    /**
     * Starts a questionnaire: the server opens a PHQ record and answers its opening page, which
     * the evaluation home screen shows.
     */
    override fun showEvaluation(callback: EvaluationCallback) {
        // Reset before a new record is opened, as cancelEvaluation also does.
        EvaluationManager.get().reset()
        loadEvaluation(null, null, object : EvaluationCallback {
            override fun onSuccess(result: QuestionDTO) {
                // The home screen is opened first; the caller hears only after navigating.
                ARouter.getInstance().build("/journey/EvaluationHomeActivity")
                    .withParcelable("mQuestionDTO", result)
                    .navigation()
                callback.onSuccess(result)
            }

            override fun onFailure() {
                callback.onFailure()
            }
        })
    }

    /**
     * Binds the listener and loads the patient's curriculum for it; the listener gets null when
     * the server gives none.
     */
    override fun setEvaluationListener(listener: EvaluationListener) {
        this.listener = listener
        // Each bind fetches again; the listener is called later, from the request's answer.
        HttpRequest.get("$PATIENT/healthJourney/getPatientAllCurriculumsInfo")
            .execute(object : MyCommonCallBack<CurriculumsInfoDTO>() {
                override fun onError(e: ApiException?) {
                    // The common error handling runs first; the listener still gets null so it is
                    // not left waiting.
                    super.onError(e)
                    listener.onUpdate(null)
                }

                override fun onSuccess(result: CurriculumsInfoDTO?) {
                    listener.onUpdate(result)
                }
            })
    }

    /**
     * The answers are committed by the answer screen (phq/commitQuestionnaire); here the bound
     * listener gets the curriculum again, which the questionnaire's result may have changed.
     */
    override fun submitEvaluation(callback: EvaluationCallback) {
        // Without a bound listener nothing happens, and the callback is never called here.
        listener?.let { setEvaluationListener(it) }
    }

    /**
     * Sends one answer of the PHQ record (none for the opening page of a new record) and answers
     * the next question.
     */
    override fun loadEvaluation(answerId: Long?, phqRecordId: Long?, callback: EvaluationCallback) {
        HttpRequest.post("$PATIENT/phq/getNextQuestionAndAnswer")
            .upJson(JsonUtils.toJson(PhqAnswerDTO(answerId, phqRecordId)))
            .execute(object : MyCommonCallBack<QuestionDTO>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    // The caller hears of the failure after the common error handling.
                    callback.onFailure()
                }

                override fun onSuccess(result: QuestionDTO) {
                    callback.onSuccess(result)
                }
            })
    }

    /** Leaves the questionnaire unanswered. */
    override fun cancelEvaluation(callback: EvaluationCallback) {
        EvaluationManager.get().reset()
        // Cancelling always reports failure to the caller.
        callback.onFailure()
    }

    companion object {
        /**
         * Every request in this service goes under this prefix.
         */
        private const val PATIENT = "/edocyundtx-yyxq-api/edocyundtx-yyxq-patient"
    }
}
