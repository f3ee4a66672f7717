package com.beldavio.user.ui

import com.alibaba.android.arouter.facade.template.ISyringe
import com.beldavio.mycommon.entity.response.PatientInfoEntity

/**
 * Injects the route arguments into SetBasicInfoActivity (as ARouter's compiler generates it).
 */
class `SetBasicInfoActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as SetBasicInfoActivity
        // A missing extra writes null, which replaces any earlier value of patientInfo.
        substitute.patientInfo = substitute.intent.getParcelableExtra<PatientInfoEntity>("loginInfo")
    }
}
