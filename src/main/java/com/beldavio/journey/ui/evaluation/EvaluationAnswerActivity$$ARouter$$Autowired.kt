/*
 * Fills EvaluationAnswerActivity's routed fields from its intent: the question to show and its
 * zero-based index.
 */
package com.beldavio.journey.ui.evaluation

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * EvaluationAnswerActivity 参数自动注入
 */
class `EvaluationAnswerActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(target: Any) {
        val instance = target as EvaluationAnswerActivity
        instance.mQuestionDTO = instance.intent.getParcelableExtra("mQuestionDTO")
        // Without the extra, the index keeps its field default, 0.
        instance.currentIndex = instance.intent.getIntExtra("currentIndex", instance.currentIndex)
    }
}
