/*
 * Binds each curriculum record to a card showing its title and a nested RecordDetailAdapter list.
 * When the list has more than limitSize entries, the nested RecyclerView gets a fixed height of
 * limitSize rows and an expand control is shown. Expanding sizes the list to every row and shows a
 * collapse control, which undoes this. Row height comes from the base_dp_70 dimension.
 */
package unnamed

import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.views.click.CLinearLayout
import com.beldavio.mindfulness.R
import com.beldavio.mindfulness.entity.response.CurriculumInfoRecordDTO

class ExerciseRecordAdapter :
    BaseQuickAdapter<CurriculumInfoRecordDTO, BaseViewHolder>(
        R.layout.mindfulness_item_exercise_record
    ), LoadMoreModule {

    /**
     * 限制显示的条数
     */
    private var limitSize = 4

    /**
     * The nested adapter and both click handlers are built again on every bind, so the nested list
     * always shows the current item's records.
     */
    override fun convert(holder: BaseViewHolder, item: CurriculumInfoRecordDTO) {
        holder.setText(R.id.ctvData, item.title)

        val rvRecordDetailed = holder.getView<RecyclerView>(R.id.rvRecordDetailed)
        val cllExpandAll = holder.getView<CLinearLayout>(R.id.cllExpandAll)
        val flExpandAll = holder.getView<FrameLayout>(R.id.flExpandAll)
        val cllPackUp = holder.getView<CLinearLayout>(R.id.cllPackUp)

        val recordDetailAdapter = RecordDetailAdapter()
        rvRecordDetailed.layoutManager = LinearLayoutManager(context)
        rvRecordDetailed.adapter = recordDetailAdapter
        recordDetailAdapter.setList(item.recordList)

        // Example: 6 records exceed the limit of 4, so the list is clipped to 4 rows and the
        // expand control shows. 3 records show in full with no controls. Each bind starts
        // collapsed, so an expanded card returns to clipped when it is rebound.
        if (item.recordList.size > limitSize) {
            ViewUtils.gone(cllPackUp)
            ViewUtils.show(flExpandAll)
            showLimitStyle(holder, item)
        } else {
            ViewUtils.gone(cllPackUp)
            ViewUtils.gone(flExpandAll)
            showOriginalStyle(holder, item)
        }

        cllExpandAll.onClick {
            ViewUtils.show(cllPackUp)
            ViewUtils.gone(flExpandAll)
            showOriginalStyle(holder, item)
        }

        cllPackUp.onClick {
            ViewUtils.gone(cllPackUp)
            ViewUtils.show(flExpandAll)
            showLimitStyle(holder, item)
        }

        // The position indexes item.recordList, which is the same list passed to setList above.
        recordDetailAdapter.setOnItemClickListener { _, _, position ->
            RouteNavigator.navigate(item.recordList[position])
        }

    }

    /**
     * 展示有限制的样式
     */
    private fun showLimitStyle(holder: BaseViewHolder, dto: CurriculumInfoRecordDTO) {
        val context = BaseApplication.getInstance()
        val dimension = context.resources.getDimension(R.dimen.base_dp_70)
        val rvRecordDetailed = holder.getView<RecyclerView>(R.id.rvRecordDetailed)
        val layoutParams = rvRecordDetailed.layoutParams
        // The row dimension is truncated to whole pixels before multiplying, so a 140.5 px row
        // gives 140 × 4 = 560 px.
        layoutParams.height = dimension.toInt() * limitSize
        rvRecordDetailed.layoutParams = layoutParams
    }

    /**
     * 原先样式
     */
    private fun showOriginalStyle(holder: BaseViewHolder, dto: CurriculumInfoRecordDTO) {
        val context = BaseApplication.getInstance()
        val dimension = context.resources.getDimension(R.dimen.base_dp_70)
        val rvRecordDetailed = holder.getView<RecyclerView>(R.id.rvRecordDetailed)
        val layoutParams = rvRecordDetailed.layoutParams
        // Sizes the list to fit every record, so an empty recordList gives a height of zero.
        layoutParams.height = dimension.toInt() * dto.recordList.size
        rvRecordDetailed.layoutParams = layoutParams
    }

}
