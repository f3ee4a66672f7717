package com.beldavio.mycommon.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view drawn on a rounded background (buttons); the shape comes from the layout background.
 */
open class CustomRoundTextView : AppCompatTextView {
    /**
     * Each constructor forwards unchanged, so XML inflation works with or without a default style
     * attribute.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
