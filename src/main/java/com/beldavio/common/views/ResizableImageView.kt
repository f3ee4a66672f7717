package com.beldavio.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView whose height follows its width in the drawable's aspect ratio (without a drawable or
 * without a known width it measures as usual).
 */
class ResizableImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // With UNSPECIFIED there is no width to scale from. A drawable without a size has no
        // ratio.
        if (d == null || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0 ||
            MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        ) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // E.g. a width of 300 with a 200x100 drawable measures 300x150. heightMeasureSpec is
        // ignored here.
        setMeasuredDimension(width, width * d.intrinsicHeight / d.intrinsicWidth)
    }
}
