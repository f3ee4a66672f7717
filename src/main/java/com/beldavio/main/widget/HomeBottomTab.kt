package com.beldavio.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.main.R
import unnamed.NotificationHelper

/**
 * The main screen's bottom bar: home, journey, mindfulness, punch clock and harvest. A tab is
 * shown only when the router has its page, and the main screen's pager holds those pages in the
 * same order, so the position reported for a tab is its place among the shown tabs. The punch
 * clock tab carries a dot while today's punch is still to be done.
 */
class HomeBottomTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnTabCallBack {
        fun onTabSelected(position: Int)
    }

    private class Tab(val view: View, val icon: ImageView, val label: TextView, val dot: View, val shown: Boolean)

    private val tabs = ArrayList<Tab>()
    private var callBack: OnTabCallBack? = null
    /**
     * -1 until init selects the first tab.
     */
    private var current = -1

    /** The harvest tab's icon: where a reward's ball flies to. */
    val harvestView: View
        get() = tabs[TAB_HARVEST].icon

    init {
        orientation = HORIZONTAL
        val inflater = LayoutInflater.from(context)
        for (i in ROUTES.indices) {
            val view = inflater.inflate(R.layout.main_item_home_tab, this, false)
            val postcard = ARouter.getInstance().build(ROUTES[i])
            // Resolves the route so its destination tells whether that page is in the app.
            LogisticsCenter.completion(postcard)
            val tab = Tab(
                view,
                view.findViewById(R.id.ivTabIcon)!!,
                view.findViewById(R.id.tvTabName)!!,
                view.findViewById(R.id.vTabDot)!!,
                postcard.destination != null
            )
            tab.label.setText(LABELS[i])
            // A hidden tab keeps its index, so TAB_PUNCH and TAB_HARVEST still point at the right
            // tab.
            view.visibility = if (tab.shown) VISIBLE else GONE
            view.setOnClickListener { setCurrentTab(i) }
            tabs.add(tab)
            addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        // Marked without a callback; the pager is not told.
        select(0)
    }

    fun setCallBack(callBack: OnTabCallBack) {
        this.callBack = callBack
    }

    /** Selects a tab (0 home … 4 harvest) and reports its page position; a hidden tab is ignored. */
    fun setCurrentTab(tab: Int) {
        if (tab !in tabs.indices || !tabs[tab].shown) {
            return
        }
        select(tab)
        // Example: journey hidden and harvest (4) tapped gives three shown tabs before it, so page
        // 3.
        callBack?.onTabSelected(tabs.subList(0, tab).count { it.shown })
    }

    /** Shows or clears the punch clock's dot from the saved clock status ("0": not punched today). */
    fun refresh() {
        // Any value but "0", null included, clears the dot.
        tabs[TAB_PUNCH].dot.visibility =
            if (NotificationHelper.instance.clockStatus == "0") VISIBLE else GONE
    }

    private fun select(tab: Int) {
        current = tab
        for (i in tabs.indices) {
            val selected = i == current
            tabs[i].view.isSelected = selected
            val color = ContextCompat.getColor(
                context, if (selected) R.color.main_tab_selected else R.color.main_tab_normal
            )
            tabs[i].label.setTextColor(color)
            tabs[i].icon.setColorFilter(color)
        }
    }

    companion object {
        /**
         * Indices into ROUTES and LABELS, which must stay in the same order.
         */
        private const val TAB_PUNCH = 3
        private const val TAB_HARVEST = 4
        private val ROUTES = arrayOf(
            "/home/HomeFragment",
            "/journey/JourneyFragment",
            "/mindfulness/MindFulNessFragment",
            "/punchclock/PunchTheClockHomeFragment",
            "/harvest/HarvestFragment"
        )
        private val LABELS = intArrayOf(
            R.string.main_tab_home,
            R.string.main_tab_journey,
            R.string.main_tab_mindfulness,
            R.string.main_tab_punch,
            R.string.main_tab_harvest
        )
    }
}
