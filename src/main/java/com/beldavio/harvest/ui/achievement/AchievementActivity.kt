package com.beldavio.harvest.ui.achievement

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.common.activity.KMyActivity
import com.beldavio.common.adapter.CommonPagerAdapter
import unnamed.AchievementFragment
import unnamed.R
import unnamed.WarmStoryFragment
import unnamed.onClick

/**
 * The rewards: two tabs, the lit badges (left) and the warm stories (right), each with the number
 * still unread. The counts come in with the harvest tab's figures ("unReadAchievement",
 * "unReadWarm" in the "data" bundle) and the tabs' fragments correct them once their lists load.
 * Opened from a warm-story reward ("status" "4") it starts on the stories.
 */
@Route(path = "/harvest/AchievementActivity")
class AchievementActivity : KMyActivity(R.layout.harvest_activity_achievement) {

    /**
     * The unread counts shown on the tabs; the minus methods never take them below zero.
     */
    private var unreadLeft = 0
    private var unreadRight = 0

    private val vpContent by lazy { findViewById<ViewPager>(R.id.vpContent) }
    private val tvTabAchievement by lazy { findViewById<TextView>(R.id.tvTabAchievement) }
    private val tvTabWarmStory by lazy { findViewById<TextView>(R.id.tvTabWarmStory) }

    override fun initView() {
        findViewById<TextView>(R.id.lib_tv_header_title).setText(R.string.harvest_achievement_title)
        findViewById<View>(R.id.lib_tv_back).onClick { onBack() }
        val fragments = mutableListOf<Fragment>(AchievementFragment(), WarmStoryFragment())
        vpContent.adapter = CommonPagerAdapter(supportFragmentManager, fragments)
        vpContent.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        // A tab tap only moves the pager; the page listener then marks the tab.
        tvTabAchievement.onClick { vpContent.currentItem = 0 }
        tvTabWarmStory.onClick { vpContent.currentItem = 1 }
    }

    override fun initData() {
        // Without the bundle, or a key in it, the count stays 0 and the tab shows its bare name
        // until its fragment reports.
        intent.getBundleExtra("data")?.let {
            unreadLeft = it.getInt("unReadAchievement")
            unreadRight = it.getInt("unReadWarm")
        }
        showUnread()
        // A missing "status" extra compares unequal, so the badges open first.
        val page = if (TextUtils.equals("4", intent.getStringExtra("status"))) 1 else 0
        vpContent.currentItem = page
        // Marked here because setting the page already shown reports no page change to the
        // listener.
        selectTab(page)
    }

    fun setUnreadLeft(count: Int) {
        unreadLeft = count
        showUnread()
    }

    /** One badge was read. */
    fun setUnreadLeftMinus() {
        if (unreadLeft > 0) unreadLeft--
        showUnread()
    }

    fun setUnreadRight(count: Int) {
        unreadRight = count
        showUnread()
    }

    /** One story was read. */
    fun setUnreadRightMinus() {
        if (unreadRight > 0) unreadRight--
        showUnread()
    }

    private fun showUnread() {
        tvTabAchievement.text = tabText(R.string.harvest_tab_achievement, unreadLeft)
        tvTabWarmStory.text = tabText(R.string.harvest_tab_warm_story, unreadRight)
    }

    /**
     * With 3 unread the label is the harvest_tab_unread text holding the name and 3; with 0 or
     * fewer it is the name alone.
     */
    private fun tabText(name: Int, unread: Int): String =
        if (unread > 0) getString(R.string.harvest_tab_unread, getString(name), unread) else getString(name)

    private fun selectTab(position: Int) {
        tvTabAchievement.isSelected = position == 0
        tvTabWarmStory.isSelected = position == 1
    }
}
