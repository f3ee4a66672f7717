package com.beldavio.user.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.beldavio.mycommon.service.UserService
import com.beldavio.network.exception.ApiException
import unnamed.HttpRequest
import unnamed.MyCommonCallBack
import unnamed.NotificationHelper
import unnamed.UserListener

/**
 * Reads the logged-in patient's info from the server each time a listener is set, stores it
 * (NotificationHelper) and hands it to the listener; a failed read reaches errorResponse after the
 * usual error handling (toast, expired session).
 */
@Route(path = "/userservice/userInfo")
class UserServiceImpl : UserService {

    override fun init(context: Context?) {
    }

    /**
     * Each call makes a new request. A null listener still gets the patient info stored.
     */
    override fun setUserListener(callBack: UserListener?) {
        HttpRequest.get("/app-api/app-patient/patient/getPatientInfo")
            .execute(object : MyCommonCallBack<PatientInfoEntity>() {
                override fun onSuccess(result: PatientInfoEntity) {
                    NotificationHelper.savePatientInfo(result)
                    callBack?.patientInfoResult(result)
                }

                override fun onError(e: ApiException?) {
                    // The shared error handling, such as the toast or an expired session, runs
                    // before the listener hears of the failure.
                    super.onError(e)
                    callBack?.errorResponse()
                }
            })
    }
}
