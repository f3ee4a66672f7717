package com.beldavio.mindfulness.adapter

import com.beldavio.mindfulness.R
import com.beldavio.mycommon.entity.MindVideoEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The lessons of a course: "sort. title" and whether the lesson is a video or an audio.
 */
class LessonAdapter : BaseQuickAdapter<MindVideoEntity, BaseViewHolder>(R.layout.mindfulness_item_lesson) {

    override fun convert(holder: BaseViewHolder, item: MindVideoEntity) {
        // For example, sort 3 and title "Breathing" show as "3. Breathing". Every mediaType other
        // than 0 is labelled as audio.
        holder.setText(R.id.ctvLessonTitle, "${item.sort}. ${item.title}")
        holder.setText(
            R.id.ctvLessonType,
            if (item.mediaType == 0) R.string.mindfulness_lesson_video else R.string.mindfulness_lesson_audio
        )
    }
}
