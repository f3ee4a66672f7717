package com.beldavio.harvest.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.mycommon.entity.UpdateScrollInfoEntity
import com.beldavio.mycommon.service.HarvestService
import unnamed.HttpRequest
import unnamed.JsonUtils
import unnamed.MyCommonCallBack
import unnamed.PostRequest

/**
 * Saves the patient's secret-scroll state on the server: the mail popup shown (mailStatus), the
 * cartoon and the scroll video watched and how far (cartoonStatus, videoStatus, videoProgress).
 */
@Route(path = "/harvest/HarvestServiceImpl")
class HarvestServiceImpl : HarvestService {

    /**
     * Nothing to set up; each save builds its own request.
     */
    override fun init(context: Context?) {
    }

    /**
     * Fire and forget: the call returns before the server answers, and the answer body is ignored.
     */
    override fun updateScrollInfo(updateScrollInfoEntity: UpdateScrollInfoEntity) {
        val post = HttpRequest.post("/exampledtx-yyxq-api/exampledtx-yyxq-patient/picture/scroll/updateScrollInfo")
            .upJson(JsonUtils.toJson(updateScrollInfoEntity)) as PostRequest
        // Nothing to show: a failed save only means the popup may come again next time.
        post.execute(object : MyCommonCallBack<String>(false) {
            override fun onSuccess(result: String) {
            }
        })
    }
}
