package com.beldavio.mycommon.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view for the long texts with spans and links (privacy prompt).
 */
open class CustomTextView : AppCompatTextView {
    /**
     * Adds no behaviour. The three constructors only pass through, so the view inflates from XML
     * with or without a style.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
