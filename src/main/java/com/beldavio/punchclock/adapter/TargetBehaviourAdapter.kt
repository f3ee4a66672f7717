package com.beldavio.punchclock.adapter

import android.widget.TextView
import com.beldavio.punchclock.R
import com.beldavio.punchclock.entity.response.BehaviorOrTargetEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The behaviours or targets of a wizard step as tappable labels: a chosen one is shown selected,
 * and the ones the patient added (type "2") carry a delete icon. Taps on the label (tvContent) and
 * on the icon (ivDelete) go to the item-child click listener.
 */
class TargetBehaviourAdapter :
    BaseQuickAdapter<BehaviorOrTargetEntity, BaseViewHolder>(R.layout.punchclock_item_target_behaviour) {

    init {
        // Both ids must be registered, or their taps never reach the item-child click listener.
        addChildClickViewIds(R.id.tvContent, R.id.ivDelete)
    }

    override fun convert(holder: BaseViewHolder, item: BehaviorOrTargetEntity) {
        holder.setText(R.id.tvContent, item.name)
        // The label's selected state mirrors isSelect on every bind, so a change shows only after
        // the item is rebound.
        holder.getView<TextView>(R.id.tvContent).isSelected = item.isSelect
        // Only type "2" shows the delete icon. Any other type, including null, hides it.
        holder.setGone(R.id.ivDelete, item.type != "2")
    }
}
