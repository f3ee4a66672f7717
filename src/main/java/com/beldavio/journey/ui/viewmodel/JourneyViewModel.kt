/*
 * Supplies the journey screen's data through LiveData. `getPatientAllCurriculumsInfo` registers a
 * listener on the routed `EvaluationService` rather than issuing a request itself.
 * `getIntroductionVideo` fetches the guide video with a GET.
 */
package com.beldavio.journey.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.common.viewmodel.CommonViewModel
import com.beldavio.mycommon.entity.response.CurriculumsInfoDTO
import com.beldavio.mycommon.entity.response.IntroductionVideoDTO
import com.beldavio.mycommon.service.EvaluationService
import unnamed.HttpRequest
import unnamed.MyCommonCallBack

class JourneyViewModel : CommonViewModel() {
    //健康绘图信息
    val curriculumsInfo = MutableLiveData<CurriculumsInfoDTO>()
    //引导视频
    val introductionVideo = MutableLiveData<IntroductionVideoDTO>()

    val status = MutableLiveData<Boolean>()


    /**
     * 获取患者病程数据
     */
     fun getPatientAllCurriculumsInfo() {
        (ARouter.getInstance().build("/evaluation/evaluation").navigation() as EvaluationService).setEvaluationListener{
                // `status` becomes `true` on every callback, before the null check, so it flags
                // that a callback arrived, not that it carried data.
                updateData->status.value=true
            run {
                if(updateData!=null)
                {
                    // With data present, `pageStatus` is set to 0 before `curriculumsInfo` is
                    // published.
                    pageStatus.value=0
                    curriculumsInfo.value=updateData
                }
                else
                {
                    // A null update sets `pageStatus` to 4 and leaves `curriculumsInfo` unchanged.
                    pageStatus.value=4
                }
            }
        }
    }

    /**
     * 获取引导视频
     */
    fun getIntroductionVideo() {

        HttpRequest.get("/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/healthJourney/getIntroductionVideo")
            .execute(object : MyCommonCallBack<IntroductionVideoDTO>()
            {
                // Only success is overridden, so a failed request leaves `introductionVideo` at
                // its previous value.
                override fun onSuccess(result: IntroductionVideoDTO) {
                    introductionVideo.value=result
                }

            })
    }
}
