/*
 * Copies navigation extras into a VideoPlayBackActivity when ARouter calls inject with it. The
 * target is cast, and then each routed field is read from the activity's launching Intent. Every
 * read passes the field's current value as its fallback, so a field changes only when its key is
 * present.
 */
package com.beldavio.video.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VideoPlayBackActivity$$ARouter$$Autowired`() : ISyringe {
  private var serializationService: SerializationService?=null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(
        SerializationService::class.java)
    // The cast throws ClassCastException when target is any other type, and it also throws when
    // target is null.
    val substitute = target as VideoPlayBackActivity
    // getStringExtra gives null for a missing key, and the elvis then keeps the field's existing
    // value instead of writing null.
    substitute.videoUrl = substitute.getIntent().getStringExtra("videoUrl") ?: substitute.videoUrl
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl") ?: substitute.imageUrl
    substitute.title = substitute.getIntent().getStringExtra("title") ?: substitute.title
    substitute.learnToDayType = substitute.getIntent().getIntExtra("learnToDayType",
        substitute.learnToDayType)
    substitute.videoId = substitute.getIntent().getLongExtra("videoId", substitute.videoId)
    substitute.phqRecordId = substitute.getIntent().getLongExtra("phqRecordId",
        substitute.phqRecordId)
    substitute.guideStatus = substitute.getIntent().getIntExtra("guideStatus",
        substitute.guideStatus)
    substitute.videoConfig = substitute.getIntent().getStringExtra("videoConfig") ?: substitute.videoConfig
    substitute.width = substitute.getIntent().getIntExtra("width", substitute.width)
    substitute.height = substitute.getIntent().getIntExtra("height", substitute.height)
  }
}
