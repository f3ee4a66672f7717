/*
 * Shows a paged list of exercise course history records for the year held in year. initView
 * attaches the adapter and a load-more callback. That callback increments pageNumber and requests
 * the next page. initData observes the view model's curriculumHistory and requests the first page.
 * Each delivered page goes to PagingHelper.bind with the current pageNumber and a page size of 20.
 */
package com.beldavio.mindfulness.ui.fragment

import com.beldavio.mycommon.fragment.YyLoadSirFragment
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.mindfulness.entity.response.ExerciseRecordDTO
import com.beldavio.mindfulness.viewmodel.MindFulNessViewmodel
import com.gyf.immersionbar.ImmersionBar
import com.kingja.loadsir.core.LoadSir
import com.beldavio.mindfulness.R
import unnamed.ExerciseRecordAdapter
import unnamed.PagingHelper
import kotlinx.android.synthetic.main.mindfulness_fragment_exercise_record.*

@Route(path = "/mindfulness/ExerciseRecordFragment")
class ExerciseRecordFragment :
    YyLoadSirFragment<MindFulNessViewmodel>(R.layout.mindfulness_fragment_exercise_record) {

    // While this is empty, getCurriculumHistory sends no request, so it must be set before
    // initData runs or no page loads.
    var year: String = ""

    // One-based page index shared by the request and by PagingHelper.bind; load-more raises it
    // before each request.
    private var pageNumber = 1

    private val adapter: ExerciseRecordAdapter by lazy {
        ExerciseRecordAdapter()
    }

    private fun initAdapter() {
        rvExerciseRecord.layoutManager = LinearLayoutManager(activity)
        rvExerciseRecord.adapter = adapter
        // The next page is not returned here; it arrives through the curriculumHistory observer
        // set up in initData.
        PagingHelper.setLoadMore(adapter) {
            pageNumber++
            getCurriculumHistory()
        }
    }

    /**
     * 展示课程历史记录
     * */
    private fun showCurriculumHistory(dto: ExerciseRecordDTO) {
        // The page size 20 must match the size passed in getCurriculumHistory, or paging will
        // misjudge the last page.
        PagingHelper.bind(
            adapter,
            dto.records,
            pageNumber,
            20,
        )
    }

    override fun addStatusBarConfig(immersionBar: ImmersionBar?) {
        super.addStatusBarConfig(immersionBar)
        immersionBar?.statusBarColor(R.color.mycommon_color_FAE66F)
    }

    private fun getCurriculumHistory() {
        if (!TextUtils.isEmpty(year)) {
            mViewModel?.getCurriculumHistoryList(
                year,
                pageNumber,
                20
            )
        }
    }

    override fun initData() {
        mViewModel?.let {
            it.curriculumHistory?.observe(this, Observer { dto ->
                showCurriculumHistory(dto)
            })
        }
        getCurriculumHistory()
    }

    override fun initView() {
        initAdapter()
    }

    override fun setLoadSir(view: View?) {
        // The service is registered only once, so later calls reuse it; the loading layer covers
        // clContent, not the whole view.
        if (mLoadService == null) {
            mLoadService =
                LoadSir.getDefault().register(
                    view?.findViewById(R.id.clContent)
                ) {
                    onRetryBtnClick()
                }
        }
        if (isDefaultShowLoading()) {
            showLoading()
        }
    }

    override fun getViewModel(): MindFulNessViewmodel =
        ViewModelProvider(this).get(MindFulNessViewmodel::class.java)


    override fun onDestroyView() {
        super.onDestroyView()

    }
}
