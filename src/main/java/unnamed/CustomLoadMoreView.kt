package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Footer of the app's lists: a loading line, a failure line and, once the list is complete, an end
 * line whose text, text size and bottom padding the screen sets.
 */
class CustomLoadMoreView : BaseLoadMoreView() {
    private var endText: String? = null
    /**
     * 0 keeps the text size set in the layout.
     */
    private var endTextSize = 0
    private var bottomPadding = 0

    fun setEndText(text: String) {
        endText = text
    }

    /** In pixels. */
    fun setEndTextSize(px: Int) {
        endTextSize = px
    }

    /** Space below the footer, in pixels. */
    fun setBottomPadding(px: Int) {
        bottomPadding = px
    }

    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.mycommon_view_load_more, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.tvLoading)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.tvLoadComplete)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.tvLoadFail)

    override fun getLoadEndView(holder: BaseViewHolder): View {
        val end = holder.getView<TextView>(R.id.tvLoadEnd)
        // With no end text set, the layout's text stays.
        endText?.let { end.text = it }
        if (endTextSize > 0) {
            end.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, endTextSize.toFloat())
        }
        // The padding goes on the whole footer item, not on the end line.
        holder.itemView.setPadding(0, 0, 0, bottomPadding)
        return end
    }
}
