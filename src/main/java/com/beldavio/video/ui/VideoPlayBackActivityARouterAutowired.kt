package com.beldavio.video.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import unnamed.n60

class `VideoPlayBackActivity$$ARouter$$Autowired`() : ISyringe {
  private var serializationService: SerializationService?=null

  override fun inject(target: Any?) {
    serializationService = n60.i().o(
        SerializationService::class.java)
    val substitute = target as VideoPlayBackActivity
    substitute.videoUrl = substitute.getIntent().getStringExtra("videoUrl")
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl")
    substitute.title = substitute.getIntent().getStringExtra("title")
    substitute.videoType = substitute.getIntent().getIntExtra("learnToDayType",
        substitute.videoType)
    substitute.videoId = substitute.getIntent().getLongExtra("videoId", substitute.videoId)
    substitute.phqRecordId = substitute.getIntent().getLongExtra("phqRecordId",
        substitute.phqRecordId)
    substitute.punchType = substitute.getIntent().getIntExtra("guideStatus",
        substitute.punchType)
    substitute.videoConfigJson = substitute.getIntent().getStringExtra("videoConfig")
    substitute.width = substitute.getIntent().getIntExtra("width", substitute.width)
    substitute.height = substitute.getIntent().getIntExtra("height", substitute.height)
  }
}
