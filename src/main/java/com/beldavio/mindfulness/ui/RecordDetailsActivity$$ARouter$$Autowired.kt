/*
 * Fills RecordDetailsActivity's curriculumInfo from the intent that launched it when ARouter
 * injects the activity.
 */
package com.beldavio.mindfulness.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.mycommon.entity.CurriculumInfoDTO

/**
 * ARouter's injector of RecordDetailsActivity: fills curriculumInfo from the "curriculumInfo"
 * parcelable extra (null when absent).
 */
open class `RecordDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target other than a RecordDetailsActivity throws ClassCastException here.
        val activity = target as RecordDetailsActivity
        // The value is read straight from the intent extras, so the caller must put a Parcelable
        // under the key "curriculumInfo".
        activity.curriculumInfo = activity.intent.getParcelableExtra<CurriculumInfoDTO>("curriculumInfo")
    }
}
