package com.beldavio.mycommon.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The app's text view used across layouts (titles, buttons, hints).
 */
open class CCustomTextView : AppCompatTextView {
    /**
     * All three constructors forward to AppCompatTextView, so layouts can inflate it with or
     * without a style attribute.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
