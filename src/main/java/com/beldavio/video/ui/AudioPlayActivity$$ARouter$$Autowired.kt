/*
 * Fills an AudioPlayActivity's mData from the parcelable extra "mData" of the Intent that started
 * it, after looking up the router's SerializationService; inject() throws a cast error for any
 * other target type.
 */
package com.beldavio.video.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 通过自动生成代码，在编译期间就把需要注入的对象select出来，直接调用。
 */
class `AudioPlayActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AudioPlayActivity
        substitute.mData = substitute.intent.getParcelableExtra("mData")
    }
}
