/*
 * Renders a flattened tree of achievement groups and badges in one list, with each node's type
 * choosing one of two providers. Group nodes get a full-span row showing their title; every other
 * node is drawn as a badge.
 */
package com.beldavio.harvest.adapter

import android.view.View
import android.widget.ImageView
import com.beldavio.harvest.entity.response.AchievementEntity
import com.beldavio.harvest.entity.response.AchievementRootEntity
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ImageLoader
import unnamed.R

/**
 * The lit badges, grouped: a group title across the whole row, then its badges (picture, name and a
 * dot while the badge is unread).
 */
class AchievementAdapter : BaseNodeAdapter(), LoadMoreModule {

    /**
     * Both providers are registered before any data is bound, so each view type has a layout when
     * rows are created.
     */
    init {
        addFullSpanNodeProvider(GroupProvider())
        addNodeProvider(BadgeProvider())
    }

    /**
     * Any node that is not an AchievementRootEntity is typed as a badge, so BadgeProvider's cast
     * expects every other node to be an AchievementEntity.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int =
        if (data[position] is AchievementRootEntity) TYPE_GROUP else TYPE_BADGE

    private class GroupProvider : BaseNodeProvider() {
        override val itemViewType = TYPE_GROUP
        override val layoutId = R.layout.harvest_item_achievement_group

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            helper.setText(R.id.tvGroupTitle, (item as AchievementRootEntity).achievementTitle)
        }
    }

    private class BadgeProvider : BaseNodeProvider() {
        override val itemViewType = TYPE_BADGE
        override val layoutId = R.layout.harvest_item_achievement

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val badge = item as AchievementEntity
            helper.setText(R.id.tvName, badge.achievementName)
            // Only isNew equal to 1 shows the dot; any other value hides it with GONE, so it takes
            // no space.
            helper.getView<View>(R.id.vNew).visibility = if (badge.isNew == 1) View.VISIBLE else View.GONE
            ImageLoader.load(badge.picUrl, helper.getView<ImageView>(R.id.ivBadge))
        }
    }

    /**
     * These constants link getItemType to each provider's itemViewType, so the two values must
     * stay distinct.
     */
    private companion object {
        const val TYPE_GROUP = 1
        const val TYPE_BADGE = 2
    }
}
