/*
 * Declares an open LinearLayout subtype exposing the three standard view constructors, for
 * creation from code, XML inflation and styled inflation.
 */
package com.beldavio.common.views.click

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Clickable linear layout (clicks go through the click extensions).
 */
open class CLinearLayout : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
