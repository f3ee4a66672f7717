/*
 * Copies the Parcelable extra stored under the key "loginInfo" in the launching intent into the
 * target activity's loginInfo field when ARouter runs its injection.
 */
package com.beldavio.user.ui.inquiry

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.alibaba.android.arouter.launcher.ARouter

// Injects the route arguments into TumorInquiryTwoActivity
class `TumorInquiryTwoActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws ClassCastException if inject receives any other object.
        val substitute = target as TumorInquiryTwoActivity
        // If the intent has no such extra, loginInfo is set to null.
        substitute.loginInfo =
            substitute.intent.getParcelableExtra<PatientInfoEntity>("loginInfo")
    }
}
