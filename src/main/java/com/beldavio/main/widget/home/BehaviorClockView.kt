/*
 * Builds the punch-clock card once in init. setData then fills its three texts from a
 * HomePageEntity and puts the given callback on the whole card's click.
 */
package com.beldavio.main.widget.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.beldavio.main.R
import com.beldavio.main.entity.response.HomePageEntity

/**
 * The home page's punch clock card: whether today's punch is done, the days kept up and the
 * server's tip. Tapping the card reports onClockClick.
 */
class BehaviorClockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface ClockCallBack {
        fun onClockClick()
    }

    private val tvClockStatus: TextView
    private val tvClockTips: TextView
    private val tvAdhereDay: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.main_view_behavior_clock, this, true)
        tvClockStatus = findViewById(R.id.tvClockStatus)!!
        tvClockTips = findViewById(R.id.tvClockTips)!!
        tvAdhereDay = findViewById(R.id.tvAdhereDay)!!
    }

    fun setData(data: HomePageEntity, callBack: ClockCallBack) {
        // clockStatus 1: punched today.
        tvClockStatus.setText(if (data.clockStatus == 1) R.string.main_clock_done else R.string.main_clock_todo)
        // The tip prefers clockMessageTips, falls back to clockData's noticeMessage, and is blank
        // when both are null.
        tvClockTips.text = data.clockMessageTips ?: data.clockData?.noticeMessage ?: ""
        // A missing clockData shows 0 days kept up.
        tvAdhereDay.text = resources.getString(R.string.main_clock_adhere_day, data.clockData?.adhereDay ?: 0)
        // Each call replaces the earlier listener, so only the latest callback is reported.
        setOnClickListener { callBack.onClockClick() }
    }
}
