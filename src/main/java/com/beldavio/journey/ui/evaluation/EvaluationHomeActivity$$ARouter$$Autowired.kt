/*
 * Copies the "mQuestionDTO" extra from the launching intent into EvaluationHomeActivity's field; a
 * missing extra leaves it null.
 */
package com.beldavio.journey.ui.evaluation

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * EvaluationHomeActivity 参数自动注入
 */
class `EvaluationHomeActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(target: Any) {
        val instance = target as EvaluationHomeActivity
        instance.mQuestionDTO = instance.intent.getParcelableExtra("mQuestionDTO")
    }
}
