/*
 * Shows exercise records split by year, with one tab and one ExerciseRecordFragment page per year
 * delivered by the view model. initView registers the observer before it requests the years, and a
 * retry repeats the request into the same observer. Each non-empty delivery rebuilds the titles,
 * pages, adapter, tab listeners and tab fonts. An empty list only shows the no-records view.
 */
package com.beldavio.mindfulness.ui

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.mindfulness.R
import com.beldavio.mindfulness.adapter.ViewPagerAdapter
import com.beldavio.mindfulness.ui.fragment.ExerciseRecordFragment
import com.beldavio.mindfulness.viewmodel.MindFulNessViewmodel
import com.beldavio.mycommon.ui.ExtendedTitleBgYellowActivity
import com.google.android.material.tabs.TabLayout
import java.util.Date
import kotlinx.android.synthetic.main.mindfulness_activity_exercise_record.*
import unnamed.DateTimeUtils
import unnamed.FontManager
import unnamed.ViewUtils

@Route(path = "/mind/ExerciseRecordActivity")
class ExerciseRecordActivity : ExtendedTitleBgYellowActivity<MindFulNessViewmodel>(R.layout.mindfulness_activity_exercise_record) {

    /**
     * Kept index-aligned with fragmentTitles, so position i in both lists belongs to year
     * result[i]. Both lists are cleared and refilled on each delivery.
     */
    private val fragments: ArrayList<Fragment> = arrayListOf()
    private val fragmentTitles: ArrayList<String> = arrayListOf()
    private var mAdapter: ViewPagerAdapter? = null

    /**
     * The observer set up in initView is already registered, so a retry only has to fetch the
     * years again.
     */
    override fun onRetryBtnClick() {
        getCurriculumHistoryYear()
    }

    override fun getTitleResId() = R.string.mindfulness_exercise_record

    override fun initData() {

    }

    override fun getViewModel() =
        ViewModelProvider(this).get(MindFulNessViewmodel::class.java)

    override fun initView() {
        //观察打卡年份
        mBaseViewModel?.curriculumHistoryYears?.observe(
            this,
            Observer { showCurriculumHistoryYear(it) })
        // The request is sent after the observer is registered, so the result always reaches
        // showCurriculumHistoryYear.
        getCurriculumHistoryYear()
    }

    private fun getCurriculumHistoryYear() {
        mBaseViewModel?.getCurriculumHistoryYear()
    }

    private fun showCurriculumHistoryYear(result: List<String>) {
        // An empty list leaves any earlier tabs and pages in place and only shows the no-records
        // view.
        if (!result.isNullOrEmpty()) {
            fragmentTitles.clear()
            fragments.clear()
            val count = result.size
            for (index in 0 until count) {
                fragmentTitles.add(String.format(resources.getString(R.string.mindfulness_format_year), result[index]))
                // Each page is created through ARouter by its path, and its year is set before the
                // page is handed to the adapter.
                fragments.add((ARouter.getInstance().build("/mindfulness/ExerciseRecordFragment").navigation() as ExerciseRecordFragment).also { fragment -> fragment.year = result[index] })
                tabColumn.addTab(tabColumn.newTab().setText(String.format(resources.getString(R.string.mindfulness_format_year), result[index])))
            }
            mAdapter = ViewPagerAdapter(supportFragmentManager, fragments, fragmentTitles)
            vpExerciseRecord.adapter = mAdapter
            setAdapter()
            changeTabsFont()
            ViewUtils.hide(cmpNoPracticeRecords)
            // When the only year returned equals the current year from DateTimeUtils.getYear,
            // there is nothing to switch between, so the tab bar is hidden. A single earlier year
            // still shows its tab.
            if (result.size == 1 && result.first() == DateTimeUtils.getYear(Date())) {
                ViewUtils.hide(tabColumn)
            } else {
                ViewUtils.show(tabColumn)
            }
        } else {
            ViewUtils.show(cmpNoPracticeRecords)
        }

    }

    private fun setAdapter() {
        // A repeated delivery replaces the listeners added by the one before.
        vpExerciseRecord.clearOnPageChangeListeners()
        // This links the tabs to the pager after the new adapter is installed, so the tabs follow
        // the adapter's pages.
        tabColumn.setupWithViewPager(vpExerciseRecord)
        vpExerciseRecord.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                tabColumn
            )
        )
        // The pager listener added above moves the tab when the user swipes, and this listener
        // moves the page when a tab is tapped, which keeps the two in step in both directions.
        tabColumn.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            /**
             * tab被选中
             */
            override fun onTabSelected(tab: TabLayout.Tab?) {
                vpExerciseRecord.currentItem = tab!!.position
            }

        })
    }

    /**
     * Walks the tab strip (the TabLayout's first child) and each tab view's direct children, and
     * gives every TextView the FontManager typeface. The tab views must already exist, so this
     * runs after setAdapter.
     */
    private fun changeTabsFont() {
        val vg = tabColumn.getChildAt(0) as ViewGroup
        for (j in 0 until vg.childCount) {
            val vgTab = vg.getChildAt(j) as ViewGroup
            for (i in 0 until vgTab.childCount) {
                val tabViewChild = vgTab.getChildAt(i)
                if (tabViewChild is TextView) {
                    tabViewChild.typeface = FontManager.getTypeface()
                }
            }
        }
    }


}
