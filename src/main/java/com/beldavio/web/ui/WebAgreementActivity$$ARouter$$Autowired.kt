/*
 * Copies the route extras commonUrl, commonTitle and isShowConfirm from the launching Intent into
 * a WebAgreementActivity when ARouter calls inject.
 */
package com.beldavio.web.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WebAgreementActivity$$ARouter$$Autowired`() : ISyringe {
  private var serializationService: SerializationService?=null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(
        SerializationService::class.java)
    val substitute = target as WebAgreementActivity
    // These reads have no fallback, so a missing string extra sets the field to null and replaces
    // its empty-string initializer.
    substitute.commonUrl = substitute.getIntent().getStringExtra("commonUrl")
    substitute.commonTitle = substitute.getIntent().getStringExtra("commonTitle")
    substitute.isShowConfirm = substitute.getIntent().getBooleanExtra("isShowConfirm",
        substitute.isShowConfirm)
  }
}
