package unnamed

import com.beldavio.mindfulness.R
import com.beldavio.mycommon.entity.CurriculumInfoDTO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The practice records of one day: the course, "sort. title" of the lesson and its time.
 */
class RecordDetailAdapter : BaseQuickAdapter<CurriculumInfoDTO, BaseViewHolder>(R.layout.mindfulness_item_record_detail) {

    override fun convert(holder: BaseViewHolder, item: CurriculumInfoDTO) {
        holder.setText(R.id.ctvRecordCourse, item.curriculumName)
        // sort 3 and title "Breathing" show as "3. Breathing".
        holder.setText(R.id.ctvRecordTitle, "${item.sort}. ${item.title}")
        holder.setText(R.id.ctvRecordTime, item.describeTime)
    }
}
