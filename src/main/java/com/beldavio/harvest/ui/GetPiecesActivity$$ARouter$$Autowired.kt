/*
 * Copies the isShowAnim launch extra into a GetPiecesActivity, keeping the field's current value
 * when the extra is absent. It first fetches the router's SerializationService into a field.
 */
package com.beldavio.harvest.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * GetPiecesActivity 参数自动注入
 */
class `GetPiecesActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)

        val instance = target as GetPiecesActivity
        instance.isShowAnim = instance.intent.getBooleanExtra(
            "isShowAnim",
            instance.isShowAnim
        )
    }
}
