package com.beldavio.main.widget.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.beldavio.main.R
import java.util.Locale
import kotlin.math.min

/**
 * The home page's recovery progress: a ring filled to the percentage, with the percentage as
 * text in its middle. Tapping it reports onProgressClick.
 */
class CircleTextProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface ProgressCallBack {
        fun onProgressClick()
    }

    private val ringWidth = resources.getDimension(R.dimen.main_progress_ring_width)
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        color = ContextCompat.getColor(context, R.color.main_progress_track)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.main_progress_ring)
    }
    private val ring = RectF()
    private var progress = 0.0

    init {
        gravity = Gravity.CENTER
        // Shows "0%" before any data comes.
        setProgress(0.0)
    }

    /** Sets the percentage (0–100; values outside are held to the range). */
    fun setProgress(progress: Double) {
        this.progress = progress.coerceIn(0.0, 100.0)
        // Locale.ROOT keeps ASCII digits on any device locale; rounding makes 66.5 show as 67%.
        text = String.format(Locale.ROOT, "%d%%", Math.round(this.progress))
        invalidate()
    }

    fun setCallBack(callBack: ProgressCallBack) {
        setOnClickListener { callBack.onProgressClick() }
    }

    override fun onDraw(canvas: Canvas) {
        // Inset by the stroke width so the stroke stays in the view: 200×160 with ring 10 gives
        // size 150, left 25, top 5.
        val size = min(width, height) - ringWidth
        val left = (width - size) / 2f
        val top = (height - size) / 2f
        ring.set(left, top, left + size, top + size)
        canvas.drawArc(ring, 0f, 360f, false, trackPaint)
        // The fill starts at twelve o'clock and runs clockwise.
        canvas.drawArc(ring, -90f, (progress * 3.6).toFloat(), false, progressPaint)
        // Drawn last so the text lies over the rings.
        super.onDraw(canvas)
    }
}
