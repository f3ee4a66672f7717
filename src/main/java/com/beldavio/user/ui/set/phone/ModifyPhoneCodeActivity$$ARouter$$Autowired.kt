package com.beldavio.user.ui.set.phone

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * ModifyPhoneCodeActivity 参数自动注入: the new phone and its area code.
 */
class `ModifyPhoneCodeActivity$$ARouter$$Autowired` : ISyringe {

    /**
     * getStringExtra gives null for an absent extra or one of another type, and either way the
     * field is kept.
     */
    override fun inject(target: Any) {
        val instance = target as ModifyPhoneCodeActivity
        // A missing extra keeps the field's current value.
        instance.phone = instance.intent.getStringExtra("phone") ?: instance.phone
        instance.areaCode = instance.intent.getStringExtra("areaCode") ?: instance.areaCode
    }
}
