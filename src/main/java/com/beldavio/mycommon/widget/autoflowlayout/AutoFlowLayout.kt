/*
 * Measures and places its children in rows. Both passes walk the visible children in order with
 * the same wrap rule, so the positions from onLayout match the size reported by onMeasure.
 * setAdapter fills the children from an AutoFlowAdapter. Each child's margins count toward its
 * slot, because every child carries MarginLayoutParams.
 */
package com.beldavio.mycommon.widget.autoflowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import unnamed.AutoFlowAdapter

/**
 * Lays its children out left to right and wraps to a new row when the next one does not fit, like
 * words in a paragraph (tags of varying width).
 */
class AutoFlowLayout<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /** Replaces the children with one view per item of the adapter. */
    fun setAdapter(adapter: AutoFlowAdapter<T>) {
        // The old children are removed first, so calling setAdapter again rebuilds the list rather
        // than appending to it.
        removeAllViews()
        for (i in 0 until adapter.getCount()) {
            addView(adapter.getView(i))
        }
    }

    fun clearViews() {
        removeAllViews()
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    /**
     * Children added with plain params are converted to MarginLayoutParams, which the casts in
     * onMeasure and onLayout rely on.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // With an unspecified width, nothing ever wraps and all children share one row.
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var rowWidth = 0
        var rowHeight = 0
        var usedWidth = 0
        var usedHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // Each child is measured against the full row width minus padding and its own margins,
            // not against the space left in the current row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // The rowWidth > 0 check keeps a child wider than maxWidth from starting an empty row;
            // such a child sits alone on its row. For example, with maxWidth 300 and slots 120,
            // 120 and 100, the third would make 340, so it opens row two. The width is then 240
            // and the height is the sum of both row heights.
            if (rowWidth > 0 && rowWidth + w > maxWidth) {
                usedWidth = maxOf(usedWidth, rowWidth)
                usedHeight += rowHeight
                rowWidth = 0
                rowHeight = 0
            }
            rowWidth += w
            rowHeight = maxOf(rowHeight, h)
        }
        // The widest row plus the horizontal padding; resolveSize then fits this to the parent's
        // limits.
        usedWidth = maxOf(usedWidth, rowWidth) + paddingLeft + paddingRight
        usedHeight += rowHeight + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(usedWidth, widthMeasureSpec),
            resolveSize(usedHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // Uses the same wrap rule as onMeasure, with x > paddingLeft standing in for rowWidth
            // > 0, so a row breaks at the same child in both passes.
            if (x > paddingLeft && x + w > maxRight) {
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            // The margins offset the child inside its slot, and x then advances past the child's
            // width plus both margins.
            val left = x + lp.leftMargin
            val top = y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
    }
}
