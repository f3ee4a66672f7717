/*
 * Shows the user's own course list in a RecyclerView and reloads it from the view model on every
 * resume and on each LoadSir retry. The fragment observes the view model's curriculums LiveData,
 * hands each list to the adapter and updates the course-count text. Tapping a row opens the lesson
 * route, passing that row's CurriculumDTO as the parcelable "entity".
 */
package com.beldavio.mindfulness.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.mindfulness.R
import com.beldavio.mindfulness.adapter.MindfulnessCoursesAdapter
import com.beldavio.mindfulness.entity.response.CurriculumDTO
import com.beldavio.mindfulness.viewmodel.MindFulNessViewmodel
import com.beldavio.mycommon.fragment.YyLoadSirFragment
import com.gyf.immersionbar.ImmersionBar
import com.kingja.loadsir.core.LoadSir
import unnamed.RouteNavigator
import kotlinx.android.synthetic.main.mindfulness_fragment_mindfulness_courses.*

/**
 * 我的课程
 */
@Route(path = "/mindfulness/MindfulnessCoursesFragment")
class MindfulnessCoursesFragment :
    YyLoadSirFragment<MindFulNessViewmodel>(R.layout.mindfulness_fragment_mindfulness_courses) {

    // The same adapter instance backs the RecyclerView, is refilled by showCurriculumList and is
    // read by toDetailPager.
    private val adapter by lazy {
        MindfulnessCoursesAdapter()
    }

    override fun addStatusBarConfig(immersionBar: ImmersionBar?) {
        immersionBar?.statusBarColor(R.color.base_white)
    }

    override fun setLoadSir(view: View?) {
        // Registers on clContent only when no load service exists yet, and its retry callback
        // simply requests the list again.
        if (mLoadService == null) {
            mLoadService = (
                LoadSir.getDefault().register(
                    view?.findViewById<View>(R.id.clContent)
                ) {
                    getCurriculumList()
                }
            )
        }
        if (isDefaultShowLoading()) {
            showLoading()
        }
    }

    override fun initData() {
        // The observer is bound to this fragment's lifecycle, so updates arrive only while it is
        // active.
        mViewModel?.curriculums?.observe(
            this
        ) {
            showCurriculumList(it)
        }
    }

    override fun initView() {
        initRecycleView()
    }

    private fun initRecycleView() {
        rvCourse.layoutManager = LinearLayoutManager(activity)
        rvCourse.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            toDetailPager(position)
        }
    }

    private fun toDetailPager(position: Int) {
        val bundle = Bundle()
        // The position is looked up in adapter.data, so it relies on that list matching the rows
        // shown.
        bundle.putParcelable("entity", adapter.data[position])
        // The bundle carries the tapped entity under the key "entity" to the lesson screen.
        RouteNavigator.navigate("/mind/LessonActivity", bundle)
    }

    private fun showCurriculumList(it: List<CurriculumDTO>) {
        adapter.setList(it)
        // The count comes from the list size, so with 3 courses the format string receives 3.
        ctvCourseStatistics.text =
            String.format(resources.getString(R.string.mindfulness_format_course), it.size)
    }

    override fun initSoftKeyboard(view: View) {

    }

    override fun onResume() {
        super.onResume()
        // Requesting on every resume means that returning from a lesson refetches the list.
        getCurriculumList()
    }

    fun getCurriculumList() {
        mViewModel?.getCurriculumList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // ViewModelProvider(this) scopes the view model to this fragment instead of its activity.
    override fun getViewModel(): MindFulNessViewmodel =
        ViewModelProvider(this).get(
            MindFulNessViewmodel::class.java
        )


}
