package com.beldavio.common.views.click

import android.content.Context
import android.util.AttributeSet
import com.flyco.roundview.RoundLinearLayout

/**
 * Clickable round-cornered linear layout; the base of VoicePlayView.
 */
open class CRoundLinearLayout : RoundLinearLayout {
    constructor(context: Context) : super(context)
    /**
     * XML inflation calls the (Context, AttributeSet) constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
