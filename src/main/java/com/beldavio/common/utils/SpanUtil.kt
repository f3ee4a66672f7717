/*
 * Builds styled text by appending pieces to one SpannableStringBuilder and remembering where the
 * latest piece starts. append moves that start offset to the old end, and each style call spans
 * from it to the current end, so a style must follow the append it targets. create returns the
 * builder itself.
 */
package com.beldavio.common.utils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.text.TextPaint

/**
 * Builds styled text piece by piece: each set* call styles the piece appended last.
 */
class SpanUtil {
    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence?): SpanUtil {
        start = builder.length
        builder.append(text ?: "")
        return this
    }

    fun setForegroundColor(color: Int): SpanUtil = span(ForegroundColorSpan(color))

    fun setClickSpan(span: ClickableSpan): SpanUtil = span(span)

    /** Font size of the last piece, in pixels. */
    fun setFontSize(sizePx: Int): SpanUtil = span(AbsoluteSizeSpan(sizePx))

    fun setTypeface(typeface: Typeface): SpanUtil = span(TypefaceSpan(typeface))

    fun bold(): SpanUtil = span(StyleSpan(Typeface.BOLD))

    fun create(): SpannableStringBuilder = builder

    private fun span(what: Any): SpanUtil {
        // Example: append("ab") then append("cd") leaves start at 2, so the span covers 2..4;
        // exclusive edges keep text later inserted at either end outside it.
        builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    private class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
        override fun updateDrawState(tp: TextPaint) {
            tp.typeface = typeface
        }

        override fun updateMeasureState(tp: TextPaint) {
            tp.typeface = typeface
        }
    }
}
