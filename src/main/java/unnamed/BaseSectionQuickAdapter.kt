/*
 * Adapts a multi-item list adapter to sectioned lists. Items of the header type are bound through
 * convertHeader, and all others take the parent's usual path. The constructors register the header
 * layout, and optionally the normal layout, as item types. Binding subtracts the adapter's own
 * header view count from the position to find the data item.
 */
package unnamed

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

// Item type -99 is the section header, -100 the normal item.
abstract class BaseSectionQuickAdapter<T : SectionEntity, VH : BaseViewHolder> : BaseMultiItemQuickAdapter<T, VH> {

    private val sectionHeadResId: Int

    /**
     * @param sectionHeadResId The section head layout id for each item
     * @param data             The initial items
     */
    @JvmOverloads
    constructor(
        @LayoutRes sectionHeadResId: Int,
        data: MutableList<T>? = null
    ) : super(data) {
        this.sectionHeadResId = sectionHeadResId
        // Registered during construction so the header type has a layout before any view holder is
        // created.
        addItemType(SectionEntity.HEADER_TYPE, sectionHeadResId)
    }

    /**
     * Also sets the layout of the normal items.
     */
    constructor(
        @LayoutRes sectionHeadResId: Int,
        @LayoutRes layoutResId: Int,
        data: MutableList<T>? = null
    ) : this(sectionHeadResId, data) {
        setNormalLayout(layoutResId)
    }

    override fun isFixedViewType(type: Int): Boolean {
        return super.isFixedViewType(type) || type == SectionEntity.HEADER_TYPE
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType == SectionEntity.HEADER_TYPE) {
            // Positions include the adapter's header views, so with one header view, position 3
            // reads data item 2.
            convertHeader(holder, getItem(position - headerLayoutCount))
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, so it falls back to the two-argument bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        if (holder.itemViewType == SectionEntity.HEADER_TYPE) {
            convertWithPayloads(holder, getItem(position - headerLayoutCount), payloads)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    protected abstract fun convertHeader(helper: VH, item: T)

    /**
     * Does nothing by default, so partial updates to headers are dropped unless a subclass
     * overrides this.
     */
    protected open fun convertWithPayloads(helper: VH, item: T, payloads: List<Any>) {
    }

    protected fun setNormalLayout(@LayoutRes layoutResId: Int) {
        addItemType(SectionEntity.NORMAL_TYPE, layoutResId)
    }
}
