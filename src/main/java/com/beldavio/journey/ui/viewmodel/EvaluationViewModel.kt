/*
 * Sends evaluation requests as JSON POST bodies and publishes their outcomes through LiveData.
 * `getNextQuestionAndAnswer` wraps an answer id and a record id and posts the returned question to
 * `mQuestion`. `commitQuestionnaire` sends the answer list and turns the response's `data` into an
 * `Int` for `questionnaireRes`. Either request reports failure through the shared `mQuestionError`
 * flag.
 */
package com.beldavio.journey.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.entity.CommonResponseStrDTO
import com.beldavio.journey.entity.request.PhqAnswerDTO
import com.beldavio.journey.entity.request.PhqData
import com.beldavio.mycommon.entity.QuestionDTO
import com.beldavio.network.exception.ApiException
import com.google.gson.Gson
import unnamed.HttpRequest
import unnamed.MyCommonCallBack
import com.beldavio.common.utils.ToastUtil

class EvaluationViewModel : ViewModel() {

    val mQuestion = MutableLiveData<QuestionDTO>()


    /**
     * Shared by both requests and only ever set to `true`, so an observer cannot tell which call
     * failed from this value alone.
     */
    val mQuestionError = MutableLiveData<Boolean>()

    val questionnaireRes = MutableLiveData<Int>()


    /**
     * 提交问卷
     * @param datas
     */
    fun commitQuestionnaire(datas: List<PhqData>) {
        // The list is serialized as a JSON array and sent as the request body.
        HttpRequest.post("/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/phq/commitQuestionnaire")
            .upJson(Gson().toJson(datas))
            .execute(object : MyCommonCallBack<String>()
                {
                    override fun onError(ne: ApiException?) {
                        super.onError(ne)
                        mQuestionError.value=true
                    }

                    // The raw string is parsed into a `CommonResponseStrDTO`, whose `isSuccess`
                    // chooses between publishing a result and raising the error flag.
                    override fun onSuccess(result: String) {
                        val dto:CommonResponseStrDTO= Gson().fromJson(result, CommonResponseStrDTO::class.java)
                        if(dto.isSuccess)
                        {
                            // The text in `data` is parsed with `toInt`, e.g. "7" gives 7.
                            questionnaireRes.value=dto.data.toInt()
                        }
                        else
                        {
                            // A failed business result shows the server's `msg` as a toast, unlike
                            // transport errors, which raise the flag after the parent's handling.
                            ToastUtil.show(BaseApplication.getInstance(),dto.msg)
                           mQuestionError.value=true
                        }
                    }

            })
    }




    /**
     * 获取下一道题
     * @param answerId
     * @param phqRecordId
     */
    fun getNextQuestionAndAnswer(answerId: Long, phqRecordId: Long) {
        HttpRequest.post("/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/phq/getNextQuestionAndAnswer")
            .upJson(Gson().toJson(PhqAnswerDTO(answerId,phqRecordId)))
            .execute(object : MyCommonCallBack<QuestionDTO>()
                {
                    override fun onError(ne: ApiException?) {
                        super.onError(ne)
                        mQuestionError.value=true
                    }

                    override fun onSuccess(result: QuestionDTO) {

                        // Direct `value` assignment is only allowed on the main thread by
                        // LiveData.
                        mQuestion.value=result
                    }
            })
    }




}
