/*
 * Shows the current target's record: initData registers an observer on punchHomeInfo and then
 * requests it with getHomeData. Each post fills the behaviour and target labels and rebuilds one
 * text row per day in llDays.
 */
package com.beldavio.punchclock.ui.history

import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.mycommon.ui.ExtendedTitleBgF1Activity
import com.beldavio.punchclock.R
import com.beldavio.punchclock.viewmodel.PunchViewModel

/**
 * 打卡记录: every day of the current target's period (clocktarget/getClockTargetRecord), each
 * marked punched or not, under the key behaviour and the target.
 */
@Route(path = "/punch/PunchclockHistoryActivity")
class PunchclockHistoryActivity :
    ExtendedTitleBgF1Activity<PunchViewModel>(R.layout.punchclock_activity_history) {

    override fun getTitleResId(): Int = R.string.punchclock_history

    override fun initView() {}

    override fun initData() {
        mBaseViewModel?.punchHomeInfo?.observe(this) { info ->
            findViewById<TextView>(R.id.tvBehaviour).text = info.criticalBehavior
            findViewById<TextView>(R.id.tvTarget).text = info.target
            val days = findViewById<LinearLayout>(R.id.llDays)
            // Clearing first means a later post replaces the day rows instead of appending a
            // second set.
            days.removeAllViews()
            // A null clockDayList leaves the list empty.
            info.clockDayList?.forEach { day ->
                days.addView(TextView(this).apply {
                    // Status 1 picks the punched text and any other status the not-punched one;
                    // day.day fills the string's argument.
                    text = getString(
                        if (day.status == 1) R.string.punchclock_history_punched else R.string.punchclock_history_not_punched,
                        day.day
                    )
                })
            }
        }
        mBaseViewModel?.getHomeData()
    }

    override fun getViewModel(): PunchViewModel = ViewModelProvider(this).get(PunchViewModel::class.java)
}
