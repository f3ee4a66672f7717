package com.beldavio.mycommon.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A tick box drawn as an image: checked shows the image's selected state. A tap does not change
 * it by itself; the screen sets isChecked.
 */
class SelectImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * This is the only path that ties isChecked to the selected state. Setting isSelected directly
     * leaves isChecked stale.
     */
    var isChecked: Boolean = false
        set(value) {
            field = value
            isSelected = value
        }
}
