/*
 * Loads the harvest screen's data from the server and publishes each result to the LiveData field
 * that screens observe. The five GET loads share one callback pattern with a LoadingDialog: on
 * error they run the base handling and set pageStatus to 4, and on success they set pageStatus to
 * 0 and then publish the result. The mystery mail and unlock calls receive a raw String, parse it
 * as CommonResponseStrDTO themselves, and either publish it or toast its msg. Both of those calls
 * publish to commonResponseStrDTOInfo, and both read-mark calls publish to readMsgInfo, so an
 * observer of either field cannot tell which request produced a value. pageStatus is shared by
 * every load, so it reflects whichever request finished last.
 */
package com.beldavio.harvest.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.entity.CommonResponseStrDTO
import com.beldavio.common.viewmodel.CommonViewModel
import com.beldavio.harvest.entity.request.ReadUpdateDTO
import com.beldavio.harvest.entity.request.UnlockPieceDTO
import com.beldavio.harvest.entity.response.AchievementRootEntity
import com.beldavio.harvest.entity.response.HomeEntity
import com.beldavio.harvest.entity.response.MysteriousScrollDetailEntity
import com.beldavio.harvest.entity.response.WarmStoryEntity
import com.beldavio.mycommon.http.MyCommonProgressCallBack
import com.beldavio.network.exception.ApiException
import unnamed.HttpRequest
import unnamed.JsonUtils
import unnamed.LoadingDialog
import unnamed.MyCommonCallBack
import com.beldavio.common.utils.ToastUtil

class HarvestlViewModel : CommonViewModel() {

    // 密卷详情
    val mysteriousScrollDetailInfo = MutableLiveData<MysteriousScrollDetailEntity>()

    // 神秘邮件、解锁拼图结果
    val commonResponseStrDTOInfo = MutableLiveData<CommonResponseStrDTO>()

    // 暖心故事列表
    val warmStoryListInfo = MutableLiveData<List<WarmStoryEntity>>()

    // 成就列表
    val achievementListInfo = MutableLiveData<List<AchievementRootEntity>>()

    //  首页数据收获信息
    val homeEntityInfo = MutableLiveData<HomeEntity>()

    //  标记已读
    val readMsgInfo = MutableLiveData<Boolean>()

    /**
     * 所有暖心故事
     */
    fun getAllHeartWarmStory() {
        HttpRequest.get("/exampledtx-yyxq-api/exampledtx-yyxq-patient/achievement/getAllHeartWarmStory").execute(object : MyCommonProgressCallBack<List<WarmStoryEntity>>(LoadingDialog(), true, false) {
            // 请求错误码
            override fun onError(ne: ApiException?) {
                // super.onError runs first so the base callback handles the ApiException before
                // the page is flagged as failed with status 4.
                super.onError(ne)
                pageStatus.value = 4
            }

            override fun onSuccess(result: List<WarmStoryEntity>) {
                // pageStatus is set before the list because setValue notifies observers at once,
                // so a list observer already sees status 0.
                pageStatus.value = 0
                warmStoryListInfo.value = result
            }
        })
    }

    /**
     * 所有已获得的成就（分组）
     */
    fun getAllReceiveAchievements() {
        HttpRequest.get("/exampledtx-yyxq-api/exampledtx-yyxq-patient/achievement/getAllReceiveAchievementsGroup").execute(object : MyCommonProgressCallBack<List<AchievementRootEntity>>(LoadingDialog(), true, false) {
            // 请求错误码
            override fun onError(ne: ApiException?) {
                super.onError(ne)
                pageStatus.value = 4
            }

            override fun onSuccess(result: List<AchievementRootEntity>) {
                pageStatus.value = 0
                achievementListInfo.value = result
            }
        })
    }

    /**
     * 首页数据收获信息
     */
    fun getHomeReapCount() {
        HttpRequest.get("/exampledtx-yyxq-api/exampledtx-yyxq-patient/achievement/getReapCount").execute(object : MyCommonProgressCallBack<HomeEntity>(LoadingDialog(), true, false) {
            // 请求错误码
            override fun onError(ne: ApiException?) {
                super.onError(ne)
                pageStatus.value = 4
            }

            override fun onSuccess(result: HomeEntity) {
                pageStatus.value = 0
                homeEntityInfo.value = result
            }
        })
    }

    /**
     * 密卷详情
     */
    fun getMysteriousScrollDetail() {
        HttpRequest.get("/exampledtx-yyxq-api/exampledtx-yyxq-patient/picture/scroll/detail").execute(object : MyCommonProgressCallBack<MysteriousScrollDetailEntity>(LoadingDialog(), true, false) {
            // 请求错误码
            override fun onError(ne: ApiException?) {
                super.onError(ne)
                // This is the only load that clears its field on error, so observers get null
                // instead of keeping a detail from an earlier successful call.
                mysteriousScrollDetailInfo.value = null
                pageStatus.value = 4
            }
            override fun onSuccess(result: MysteriousScrollDetailEntity) {
                pageStatus.value = 0
                mysteriousScrollDetailInfo.value = result
            }
        })
    }

    /**
     * 神秘邮件
     */
    fun getMysteryMail() {
        HttpRequest.get("/exampledtx-yyxq-api/exampledtx-yyxq-patient/picture/scroll/mysteryMail").execute(object : MyCommonProgressCallBack<String>(LoadingDialog(), true, false) {
            // 请求错误码
            override fun onError(ne: ApiException?) {
                super.onError(ne)
                pageStatus.value = 4
            }
            override fun onSuccess(result: String) {
                pageStatus.value = 0
                // Transport success already set pageStatus to 0, even when the parsed body reports
                // a business failure through isSuccess.
                val fromJson = JsonUtils.fromJson(result, CommonResponseStrDTO::class.java)
                if (fromJson.isSuccess) {
                    commonResponseStrDTOInfo.value = fromJson
                } else {
                    // On a business failure nothing is published, so commonResponseStrDTOInfo
                    // keeps its previous value and only the server's msg is shown.
                    ToastUtil.show(BaseApplication.getContext(), fromJson.msg)
                }
            }
        })
    }

    /**
     * 标记成就已读
     */
    fun readAchievements(intArray: IntArray) {
        // The ids are wrapped in ReadUpdateDTO and sent as a JSON body.
        // No onError override here, so pageStatus is not touched by a failed read mark;
        // readMsgInfo only changes on success.
        HttpRequest.post("/exampledtx-yyxq-api/exampledtx-yyxq-patient/achievement/readAchievements").upJson(JsonUtils.toJson(ReadUpdateDTO(intArray))).execute(object : MyCommonCallBack<Boolean>(true) {
            override fun onSuccess(result: Boolean) {
                readMsgInfo.value = result
            }
        })
    }

    /**
     * 标记暖心故事已读
     */
    fun readHeartWarmStorys(intArray: IntArray) {
        // This call builds the same ReadUpdateDTO body as readAchievements and publishes to the
        // same readMsgInfo. A true from either call looks identical to an observer.
        HttpRequest.post("/exampledtx-yyxq-api/exampledtx-yyxq-patient/achievement/readHeartWarmStorys").upJson(JsonUtils.toJson(ReadUpdateDTO(intArray))).execute(object : MyCommonCallBack<Boolean>(true) {
            override fun onSuccess(result: Boolean) {
                readMsgInfo.value = result
            }
        })
    }

    /**
     * 解锁拼图
     */
    fun unlockPiece(unlockPieceDTO: UnlockPieceDTO) {
        // Unlike the GET loads, this call passes no LoadingDialog and never touches pageStatus.
        // Its parsed result goes to commonResponseStrDTOInfo, which getMysteryMail also sets, so
        // an observer must tell the two apart by context.
        HttpRequest.post("/exampledtx-yyxq-api/exampledtx-yyxq-patient/picture/scroll/unlock").upJson(JsonUtils.toJson(unlockPieceDTO)).execute(object : MyCommonCallBack<String>(true) {
            override fun onSuccess(result: String) {
                // The server reply is parsed here, not typed by the callback, because success is
                // decided by the body's isSuccess flag and not by the HTTP outcome.
                val fromJson = JsonUtils.fromJson(result, CommonResponseStrDTO::class.java)
                if (fromJson.isSuccess) {
                    commonResponseStrDTOInfo.value = fromJson
                } else {
                    // When the unlock fails at the business level, only the server's msg is
                    // toasted and no LiveData changes.
                    ToastUtil.show(BaseApplication.getContext(), fromJson.msg)
                }
            }
        })
    }
}
