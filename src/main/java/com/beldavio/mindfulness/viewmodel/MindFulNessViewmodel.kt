/*
 * Sends the mindfulness requests to the patient API under PATIENT and publishes each reply as a
 * LiveData value that the screens observe. The four GET requests follow one pattern. On failure,
 * the base callback handles the error and then pageStatus is set to 4. On success, pageStatus is
 * set to 0 and then the result is published. The two POST requests go through postStr, which
 * publishes only replies flagged successful and leaves pageStatus alone. pageStatus is shared by
 * all GETs, so when several are in flight, the last one to finish decides the page state.
 */
package com.beldavio.mindfulness.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.entity.CommonResponseStrDTO
import com.beldavio.common.utils.ToastUtil
import com.beldavio.common.viewmodel.CommonViewModel
import com.beldavio.mindfulness.entity.request.NotesDTO
import com.beldavio.mindfulness.entity.response.CurriculumDTO
import com.beldavio.mindfulness.entity.response.ExerciseRecordDTO
import com.beldavio.mycommon.entity.MindVideoEntity
import com.beldavio.network.exception.ApiException
import unnamed.HttpRequest
import unnamed.JsonUtils
import unnamed.MyCommonCallBack

/**
 * Mindfulness courses, their lessons, the study mark and notes of a lesson, and the practice
 * history by year. Each request publishes its result through one LiveData; pageStatus is set to 0
 * when a list arrives and 4 when it fails.
 */
class MindFulNessViewmodel : CommonViewModel() {

    // 我的课程
    val curriculums = MutableLiveData<List<CurriculumDTO>>()

    // 课时列表
    val videoListInfo = MutableLiveData<List<MindVideoEntity>>()

    // 学习标记、发布手记的结果 (only successful replies are published)
    val commonResponseStrInfo = MutableLiveData<CommonResponseStrDTO>()

    // 练习记录的年份
    val curriculumHistoryYears = MutableLiveData<List<String>>()

    // 练习记录（分页）
    val curriculumHistory = MutableLiveData<ExerciseRecordDTO>()

    /**
     * 我的课程列表
     */
    fun getCurriculumList() {
        HttpRequest.get("$PATIENT/mindfulness/getCurriculumList")
            .execute(object : MyCommonCallBack<List<CurriculumDTO>>() {
                override fun onError(e: ApiException?) {
                    // The base callback handles the error before the page switches to status 4.
                    super.onError(e)
                    pageStatus.value = 4
                }

                override fun onSuccess(result: List<CurriculumDTO>) {
                    // The status is set before the data, so an observer of curriculums runs with
                    // the content page already chosen.
                    pageStatus.value = 0
                    curriculums.value = result
                }
            })
    }

    /**
     * 课程的课时列表
     */
    fun getLessonList(curriculumId: String) {
        // curriculumId is sent as a query parameter. An empty list still counts as success and
        // sets status 0.
        HttpRequest.get("$PATIENT/mindfulness/getLessonList")
            .params("curriculumId", curriculumId)
            .execute(object : MyCommonCallBack<List<MindVideoEntity>>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    pageStatus.value = 4
                }

                override fun onSuccess(result: List<MindVideoEntity>) {
                    pageStatus.value = 0
                    videoListInfo.value = result
                }
            })
    }

    /**
     * 标记课时已学习 (describe is empty)
     */
    fun lessonStudyMark(notesDTO: NotesDTO) {
        // This and postNotes publish into the same commonResponseStrInfo. An observer can only
        // tell the two replies apart by tracking which request it sent.
        postStr("$PATIENT/mindfulness/lessonStudyMark", notesDTO)
    }

    /**
     * 发布冥想手记
     */
    fun postNotes(notesDTO: NotesDTO) {
        postStr("$PATIENT/mindfulness/postNotes", notesDTO)
    }

    /**
     * 有练习记录的年份
     */
    fun getCurriculumHistoryYear() {
        HttpRequest.get("$PATIENT/mindfulness/getCurriculumHistoryYear")
            .execute(object : MyCommonCallBack<List<String>>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    pageStatus.value = 4
                }

                override fun onSuccess(result: List<String>) {
                    pageStatus.value = 0
                    curriculumHistoryYears.value = result
                }
            })
    }

    /**
     * 某一年的练习记录，按页
     */
    fun getCurriculumHistoryList(year: String, page: Int, size: Int) {
        // The page is sent under the name "current". For example, page 2 with size 10 sends
        // current=2 and size=10 for the given year.
        HttpRequest.get("$PATIENT/mindfulness/getCurriculumHistoryList")
            .params("year", year)
            .params("current", page.toString())
            .params("size", size.toString())
            .execute(object : MyCommonCallBack<ExerciseRecordDTO>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    pageStatus.value = 4
                }

                override fun onSuccess(result: ExerciseRecordDTO) {
                    pageStatus.value = 0
                    curriculumHistory.value = result
                }
            })
    }

    /**
     * Serialises the DTO as the JSON body and takes the reply as a raw string, then parses the
     * envelope itself.
     */
    private fun postStr(url: String, notesDTO: NotesDTO) {
        HttpRequest.post(url)
            .upJson(JsonUtils.toJson(notesDTO))
            .execute(object : MyCommonCallBack<String>() {
                // There is no onError override, so a failed post leaves pageStatus and
                // commonResponseStrInfo unchanged and only the base handling runs.
                override fun onSuccess(result: String) {
                    val response = JsonUtils.fromJson(result, CommonResponseStrDTO::class.java)
                    if (response.isSuccess) {
                        commonResponseStrInfo.value = response
                    } else {
                        // A refused request shows the server's msg as a toast and publishes
                        // nothing.
                        ToastUtil.show(BaseApplication.getContext(), response.msg)
                    }
                }
            })
    }

    companion object {
        /**
         * Path prefix shared by all six endpoints of this view model.
         */
        private const val PATIENT = "/edocyundtx-yyxq-api/edocyundtx-yyxq-patient"
    }
}
