package com.beldavio.punchclock.ui.target

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * PunchclockTargetSetStepOneActivity 参数自动注入: clockTargetId and isFromVideo from the extras,
 * each keeping its current value when its extra is absent.
 */
class `PunchclockTargetSetStepOneActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(target: Any?) {
        // The cast throws ClassCastException if ARouter passes any other target.
        val instance = target as PunchclockTargetSetStepOneActivity
        instance.clockTargetId = instance.intent.getStringExtra("clockTargetId") ?: instance.clockTargetId
        // The activity's current value is the default, so a missing extra leaves it as it is.
        instance.isFromVideo = instance.intent.getBooleanExtra("isFromVideo", instance.isFromVideo)
    }
}
