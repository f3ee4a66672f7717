/*
 * Inflates journey_view_my_progress into this vertical layout once. After that, setData writes the
 * same healthProgress into both the bar and the formatted figure.
 */
package com.beldavio.journey.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.beldavio.journey.R
import com.beldavio.mycommon.entity.response.CurriculumsInfoDTO
import com.beldavio.mycommon.widget.CCustomTextView

/**
 * 我的进度: the patient's health-journey progress (healthProgress, in percent) as a bar and a
 * figure.
 */
class MyProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val pbProgress: ProgressBar
    private val ctvProgress: CCustomTextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.journey_view_my_progress, this, true)
        pbProgress = findViewById(R.id.pbProgress)
        ctvProgress = findViewById(R.id.ctvProgress)
    }

    fun setData(info: CurriculumsInfoDTO) {
        // If healthProgress is fractional, toInt drops the fraction: 67.9 fills the bar to 67,
        // while the text gets the value as it is.
        pbProgress.progress = info.healthProgress.toInt()
        ctvProgress.text = resources.getString(R.string.journey_my_progress_value, info.healthProgress)
    }
}
