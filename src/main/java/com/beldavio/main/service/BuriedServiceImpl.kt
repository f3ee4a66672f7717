/*
 * Implements the routed BuriedService by building a PatientLogDTO from the operate type and
 * patient id, serializing it to JSON and posting it to the heartbeat endpoint without waiting for
 * or reading the reply.
 */
package com.beldavio.main.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.mycommon.entity.PatientLogDTO
import unnamed.MyCommonCallBack
import com.beldavio.mycommon.service.BuriedService
import com.google.gson.Gson
import unnamed.HttpRequest

@Route(path = "/service/BuriedService")
class BuriedServiceImpl : BuriedService {

    override fun heartbeat(operateType: String, patientId: String) {
        HttpRequest
            .post("/edocyundtx-yyxq-api/edocyundtx-yyxq-managementsystem/patientloginlog/heartbeat")
            .upJson(Gson().toJson(PatientLogDTO(operateType, patientId)))
            .execute(object : MyCommonCallBack<String>() {
                override fun onSuccess(result: String?) {

                }
            })
    }

    /**
     * init does no setup, so heartbeat can be called without it.
     */
    override fun init(context: Context?) {

    }
}
