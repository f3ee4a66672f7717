/*
 * Sends POST requests for the video flow through HttpRequest and exposes the results as LiveData
 * for an observing screen. Each submit method builds its request and runs it with a
 * MyCommonCallBack. submitGuideStatus writes its result to status, and the list-based
 * submitQuestionAndAnswer writes its result to upLoadStatus.
 */
package com.beldavio.video.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldavio.common.entity.CommonResponseStrDTO
import com.beldavio.mycommon.entity.QaDataDTO
import com.beldavio.mycommon.entity.response.VideoConfigDTO
import unnamed.MyCommonCallBack
import com.beldavio.video.entity.request.HealthJourneyCurriculumDTO
import com.google.gson.Gson
import unnamed.HttpRequest
import unnamed.JsonUtils

class VideoViewModel : ViewModel() {
    val videoConfigs = MutableLiveData<MutableList<VideoConfigDTO>>()
    /**
     * Receives the guide-status outcome, which is true only when the server's CommonResponseStrDTO
     * reports success.
     */
    val status = MutableLiveData<Boolean>()
    val upLoadStatus = MutableLiveData<Boolean>()

    /**
     * Sends no body, and the raw response string is parsed here with Gson instead of through the
     * callback's generic type.
     */
    fun submitGuideStatus() {
        HttpRequest.post("/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/patient/guide/status").execute(object : MyCommonCallBack<String>() {
            override fun onSuccess(result: String) {
                val entity = Gson().fromJson(result, CommonResponseStrDTO::class.java)
                // Both branches amount to status = entity.isSuccess. Setting LiveData.value
                // directly is allowed only on the main thread.
                if (entity.isSuccess) {
                    status.value = entity.isSuccess
                } else {
                    status.value = false
                }
            }
        })
    }

    /**
     * Wraps the answers and both ids in a HealthJourneyCurriculumDTO, then sends it as the JSON
     * body after serializing it with Gson.
     */
    fun submitQuestionAndAnswer(phqRecordId: Long, datas: List<QaDataDTO>, videoId: Long) {
        val curriculumDTO = HealthJourneyCurriculumDTO(phqRecordId, datas, videoId)
        HttpRequest.post("/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/healthJourney/submitQuestionAndAnswer").upJson(Gson().toJson(curriculumDTO))
            .execute(object : MyCommonCallBack<Boolean>() {
                override fun onSuccess(result: Boolean) {
                    // The server's Boolean is published as is, so observers receive false as well
                    // as true.
                    upLoadStatus.value = result
                }
            })
    }

    /**
     * This overload takes its qaDatas from a fixed JSON literal, and only phqRecordId and videoId
     * are inserted into it. The text is parsed into HealthJourneyCurriculumDTO with JsonUtils and
     * then serialized again with Gson. The response goes to no LiveData.
     */
    fun submitQuestionAndAnswer(phqRecordId: Long, videoId: Long) {
        var test = "{\n" +
                "    \"phqRecordId\": " + phqRecordId + ",\n" +
                "    \"qaDatas\": [\n" +
                "        {\n" +
                "            \"content\": \"A.去宗教化\",\n" +
                "            \"questionId\": 1\n" +
                "        },\n" +
                "        {\n" +
                "            \"content\": \"A.盲人的视觉神经部门,B.盲人的触觉神经部门\",\n" +
                "            \"questionId\": 2\n" +
                "        },\n" +
                "        {\n" +
                "            \"content\": \"A.积极的\",\n" +
                "            \"questionId\": 6\n" +
                "        },\n" +
                "        {\n" +
                "            \"content\": \"A.积极的\",\n" +
                "            \"questionId\": 13\n" +
                "        },\n" +
                "        {\n" +
                "            \"content\": \"反复\",\n" +
                "            \"questionId\": 3\n" +
                "        },\n" +
                "        {\n" +
                "            \"content\": \"解决\",\n" +
                "            \"questionId\": 5\n" +
                "        },\n" +
                "        {\n" +
                "            \"content\": \"就\",\n" +
                "            \"questionId\": 7\n" +
                "        },\n" +
                "        {\n" +
                "            \"content\": \"哈哈\",\n" +
                "            \"questionId\": 8\n" +
                "        },\n" +
                "        {\n" +
                "            \"content\": \"急急\",\n" +
                "            \"questionId\": 10\n" +
                "        },\n" +
                "        {\n" +
                "            \"content\": \"哈哈\",\n" +
                "            \"questionId\": 11\n" +
                "        },\n" +
                "        {\n" +
                "            \"content\": \"来了\",\n" +
                "            \"questionId\": 12\n" +
                "        }\n" +
                "    ],\n" +
                "    \"videoId\": " + videoId + "\n" +
                "}"
        val curriculumDTO = JsonUtils.fromJson(test, HealthJourneyCurriculumDTO::class.java)
        HttpRequest.post("/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/healthJourney/submitQuestionAndAnswer").upJson(Gson().toJson(curriculumDTO))
            .execute(object : MyCommonCallBack<String>() {
                override fun onSuccess(result: String) {
                }
            })
    }

}
