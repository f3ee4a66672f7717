package unnamed

import android.view.View
import com.beldavio.harvest.entity.response.WarmStoryEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The unlocked warm stories: title, introduction, whether it is audio or video, and a dot while the
 * story is unread.
 */
class WarmStoryAdapter : BaseQuickAdapter<WarmStoryEntity, BaseViewHolder>(R.layout.harvest_item_warm_story),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: WarmStoryEntity) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvIntroduction, item.introduction)
        // playType 1 is audio, 2 video
        holder.setText(R.id.tvPlayType, if (item.playType == 1) R.string.harvest_story_audio else R.string.harvest_story_video)
        // The dot shows only when isNew is 1; any other value hides it with GONE, so it takes no
        // room in the row.
        holder.getView<View>(R.id.vNew).visibility = if (item.isNew == 1) View.VISIBLE else View.GONE
    }
}
