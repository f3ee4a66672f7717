/*
 * Clips an AppCompatImageView to a rounded rectangle through its outline rather than by reshaping
 * the drawable.
 */
package com.beldavio.common.views.click

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.beldavio.common.R

/**
 * Clickable image view with rounded corners (base_dp_10).
 */
open class CRadiuImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs after whichever constructor is used; the provider reads the view's current width and
     * height, and clipToOutline makes the content clipped to that rounded shape.
     */
    init {
        val radius = resources.getDimension(R.dimen.base_dp_10)
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true
    }
}
