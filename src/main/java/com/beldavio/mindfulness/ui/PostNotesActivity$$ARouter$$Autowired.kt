/*
 * Injects the route argument into PostNotesActivity: inject sets the activity's videoEntity from
 * the intent's "mData" parcelable extra.
 */
package com.beldavio.mindfulness.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.beldavio.mycommon.entity.MycommonVideoEntity
import com.alibaba.android.arouter.launcher.ARouter

open class `PostNotesActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target, or any target that is not a PostNotesActivity, makes this cast throw.
        val activity = target as PostNotesActivity
        activity.videoEntity = activity.intent.getParcelableExtra<MycommonVideoEntity>("mData")
    }
}
