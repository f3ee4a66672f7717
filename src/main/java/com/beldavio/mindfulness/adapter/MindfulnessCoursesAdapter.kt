/*
 * Binds one CurriculumDTO to each row of the course list through BaseQuickAdapter's convert.
 */
package com.beldavio.mindfulness.adapter

import android.widget.ImageView
import com.beldavio.mindfulness.R
import com.beldavio.mindfulness.entity.response.CurriculumDTO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ImageLoader

/**
 * The patient's mindfulness courses: cover, name, introduction and number of lessons.
 */
class MindfulnessCoursesAdapter :
    BaseQuickAdapter<CurriculumDTO, BaseViewHolder>(R.layout.mindfulness_item_course) {

    override fun convert(holder: BaseViewHolder, item: CurriculumDTO) {
        holder.setText(R.id.ctvCourseName, item.name)
        holder.setText(R.id.ctvCourseIntroduction, item.introduction)
        // The lesson count is turned into a string before formatting, so the format resource needs
        // a %s placeholder. For example, 5 is passed as "5", and a %d placeholder would throw.
        holder.setText(
            R.id.ctvCourseCount,
            String.format(context.getString(R.string.mindfulness_format_course_count), item.resourcesCount.toString())
        )
        ImageLoader.loadImageSide(item.cover, holder.getView<ImageView>(R.id.ivCourseCover), R.drawable.mindfulness_icon_course_basic)
    }
}
