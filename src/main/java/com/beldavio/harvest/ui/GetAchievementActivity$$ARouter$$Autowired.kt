/*
 * Copies launch extras into a GetAchievementActivity. It reads isShowAnim, keeping the field's
 * current value when that extra is absent, and status. It also fetches the router's
 * SerializationService into a field before reading them.
 */
package com.beldavio.harvest.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * GetAchievementActivity 参数自动注入
 */
class `GetAchievementActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)

        val instance = target as GetAchievementActivity
        instance.isShowAnim = instance.intent.getBooleanExtra(
            "isShowAnim",
            instance.isShowAnim
        )

        // A missing "status" extra gives null, which is stored as an empty string.
        instance.status = instance.intent.getStringExtra(
            "status"
        ) ?: ""
    }
}
