package com.beldavio.jpush

import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.mycommon.service.JpushService

/**
 * Push on or off for this device (the settings screen's notice switch), through JPush.
 */
@Route(path = "/jpush/push")
class JpushServiceImpl : JpushService {
    /**
     * setPushEnabled before init throws, as the context is not yet set.
     */
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Only this device's push is turned on or off.
     */
    override fun setPushEnabled(enabled: Boolean) {
        if (enabled) {
            JPushInterface.resumePush(context)
        } else {
            JPushInterface.stopPush(context)
        }
    }
}
