/*
 * Draws the text as usual, then draws a thin rule in the current text colour under each laid-out
 * line, spanning only that line's text.
 */
package com.beldavio.mycommon.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text with a line drawn under each of its lines, like words written on a ruled card.
 */
class PunchUnderLineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // One density unit, so the rule is about one dp thick on any screen.
        strokeWidth = resources.displayMetrics.density
    }

    fun setContent(content: String?) {
        text = content ?: ""
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val layout = layout ?: return
        linePaint.color = currentTextColor
        // The rule sits three stroke widths below the baseline. At density 3, for example, the
        // stroke is 3px and the rule is 9px under the baseline.
        val gap = linePaint.strokeWidth * 3
        for (line in 0 until layout.lineCount) {
            // Layout coordinates start inside the padding, so the top and left padding are added
            // to place the rule under the drawn text.
            val y = totalPaddingTop + layout.getLineBaseline(line) + gap
            canvas.drawLine(
                totalPaddingLeft + layout.getLineLeft(line), y,
                totalPaddingLeft + layout.getLineRight(line), y, linePaint
            )
        }
    }
}
