/*
 * Runs the server calls for the patient basic-info screen and reports each outcome through
 * LiveData that the UI observes. Each method sends one HTTP request. Its callback parses the reply
 * and posts it into the matching field, and nothing is returned directly, so callers trigger a
 * method and then wait on the field. Posting uses setValue, which LiveData accepts only on the
 * main thread, so these callbacks must be delivered there.
 */
package com.beldavio.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.entity.CommonResponseStrDTO
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import unnamed.MyCommonCallBack
import com.beldavio.mycommon.service.UserService
import com.beldavio.user.entity.request.PatientBaseInfoDTO
import com.beldavio.user.entity.request.TumorMessageDTO
import com.beldavio.user.entity.response.DiseaseEntity
import com.google.gson.Gson
import unnamed.HttpRequest
import com.beldavio.common.utils.ToastUtil
import unnamed.UserListener

class BasicInfoViewModel : ViewModel() {
    /**
     * Receives only successful replies from addPatientBaseInfo. A failure shows a toast instead
     * and leaves this value unchanged.
     */
    val addPatientBaseInfoResult = MutableLiveData<CommonResponseStrDTO>()
    /**
     * Filled with the disease range list. The callback's generic type makes the request layer hand
     * over a list that is already parsed.
     */
    val diseaseDatas = MutableLiveData<MutableList<DiseaseEntity>>()

    /**
     * Set for every reply to the TumorMessageDTO overload, whether it succeeded or not, so
     * observers must check isSuccess themselves.
     */
    val updatePatientTumorResult = MutableLiveData<CommonResponseStrDTO>()

    /**
     * Updated each time the routed user service reports patient info to the listener registered in
     * getPatientInfoByID.
     */
    val patientInfoResult = MutableLiveData<PatientInfoEntity>()

    fun addPatientBaseInfo(name: String, isTumourType: Int) {
        // The name and tumour type go out as a JSON body. The reply is read as
        // CommonResponseStrDTO, and its isSuccess decides between publishing the reply and showing
        // the server message.
        HttpRequest.post("/app-api/app-patient/patient/addPatientBaseInfo")
                .upJson(Gson().toJson(PatientBaseInfoDTO(name, isTumourType)))
                .execute(object : MyCommonCallBack<String>(true) {
                    override fun onSuccess(result: String) {
                        val response = Gson().fromJson(result, CommonResponseStrDTO::class.java)
                        if (response.isSuccess()) {
                            addPatientBaseInfoResult.setValue(Gson().fromJson(result, CommonResponseStrDTO::class.java))
                        } else
                            ToastUtil.show(BaseApplication.getContext(), response.getMsg())
                    }
                })
    }

    fun diseaseRange() {
        HttpRequest.get("/app-api/app-managementsystem/disease/range/list")
                .execute(object : MyCommonCallBack<MutableList<DiseaseEntity>>(true) {
                    override fun onSuccess(result: MutableList<DiseaseEntity>) {
                        diseaseDatas.setValue(result)
                    }
                })
    }

    fun getPatientInfoByID(patientId: String) {
        // Looks up the user service through ARouter by path and casts it. The Kotlin cast throws
        // if navigation yields null or a different type.
        var userService = ARouter.getInstance().build("/userservice/userInfo").navigation() as UserService
        // This only registers the listener. Each patient info the service reports later is pushed
        // into patientInfoResult.
        userService.setUserListener(object : UserListener {
            override fun patientInfoResult(result: PatientInfoEntity) {
                patientInfoResult.setValue(result)
            }

            override fun errorResponse() {
            }
        })
    }

    /**
     * 添加瘤种
     */
    fun updatePatientTumor(name: String, isTumourType: Int) {
        // Uses the same endpoint as the TumorMessageDTO overload, but the body is a
        // PatientBaseInfoDTO built from the name and type. A failed reply shows the server message
        // as a toast.
        HttpRequest.post("/app-api/app-patient/patient/tumor")
                .upJson(Gson().toJson(PatientBaseInfoDTO(name, isTumourType)))
                .execute(object : MyCommonCallBack<String>(true) {
                    override fun onSuccess(result: String) {
                        val response = Gson().fromJson(result, CommonResponseStrDTO::class.java)
                        if (response.isSuccess()) {
                            addPatientBaseInfoResult.setValue(Gson().fromJson(result, CommonResponseStrDTO::class.java))
                        } else
                            ToastUtil.show(BaseApplication.getContext(), response.getMsg())
                    }
                })
    }

    fun updatePatientTumor(tumorMessage: TumorMessageDTO) {
        // The whole DTO is serialized as the body, and each reply is published without a success
        // check.
        HttpRequest.post("/app-api/app-patient/patient/tumor")
                .upJson(Gson().toJson(tumorMessage))
                .execute(object : MyCommonCallBack<String>(true) {
                    override fun onSuccess(result: String) {
                        updatePatientTumorResult.setValue(Gson().fromJson(result, CommonResponseStrDTO::class.java))
                    }

                })
    }

}
