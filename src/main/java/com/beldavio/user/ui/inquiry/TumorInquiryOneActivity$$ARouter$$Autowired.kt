package com.beldavio.user.ui.inquiry

import com.alibaba.android.arouter.facade.template.ISyringe
import com.beldavio.mycommon.entity.response.PatientInfoEntity

/**
 * Injects the route arguments into TumorInquiryOneActivity (as ARouter's compiler generates it).
 */
class `TumorInquiryOneActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as TumorInquiryOneActivity
        // A missing extra writes null and replaces whatever loginInfo held before.
        substitute.loginInfo = substitute.intent.getParcelableExtra<PatientInfoEntity>("loginInfo")
    }
}
