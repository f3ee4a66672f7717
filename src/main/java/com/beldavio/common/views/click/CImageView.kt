/*
 * Declares an open AppCompatImageView subtype with the three standard view constructors, so
 * layouts can inflate it and other views can extend it.
 */
package com.beldavio.common.views.click

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Clickable image view (clicks go through the click extensions).
 */
open class CImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
