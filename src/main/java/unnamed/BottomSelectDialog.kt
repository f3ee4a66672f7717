/*
 * Builds a bottom sheet of text choices. The Builder inflates the layout with a slide-up
 * animation. setData makes one 48dp-high row per string and colours the rows, and each row reports
 * its own string to the listener before closing. setSelected has to come before setData, because
 * only setData applies the highlight. The listener may be set at any time, since rows read it when
 * tapped.
 */
package unnamed

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.beldavio.common.views.dialog.base.BaseDialog
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.user.R

/**
 * A list of choices along the bottom of the screen; the current choice is highlighted, and a tap
 * on one reports it to the listener and closes the dialog.
 */
class BottomSelectDialog {

    interface OnSelectListener {
        fun onSelect(data: String)
    }

    class Builder(activity: FragmentActivity) : BaseDialog.Builder<Builder>(activity) {
        private val llOptions: LinearLayout by lazy { findViewById(R.id.llOptions) }
        private var selected: String? = null
        private var listener: OnSelectListener? = null

        init {
            setContentView(R.layout.user_dialog_bottom_select)
            setPosition(BaseDialog.Position.BOTTOM)
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            setAnimStyle(R.style.common_AnimStyle_bottom)
        }

        fun setSelected(selected: String): Builder {
            this.selected = selected
            return this
        }

        /**
         * Old rows are removed first, so calling it again replaces the list. Duplicate strings
         * give duplicate rows, and every one of them is highlighted when it matches the selection.
         */
        fun setData(data: List<String>): Builder {
            llOptions.removeAllViews()
            // 48dp converted to pixels by screen density, e.g. 144 pixels at a density of 3.
            val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics).toInt()
            for (item in data) {
                val option = CCustomTextView(context)
                option.text = item
                option.gravity = Gravity.CENTER
                option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                option.onClick {
                    listener?.onSelect(item)
                    dismiss()
                }
                llOptions.addView(option, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
            }
            highlight()
            return this
        }

        fun setOnSelectListener(listener: OnSelectListener): Builder {
            this.listener = listener
            return this
        }

        /**
         * Compares each row's shown text with selected, so a null selection or a string not in the
         * data leaves every row in the plain colour.
         */
        private fun highlight() {
            for (i in 0 until llOptions.childCount) {
                val option = llOptions.getChildAt(i) as CCustomTextView
                val color = if (option.text.toString() == selected) R.color.mycommon_color_FFA83E else R.color.base_color_333333
                option.setTextColor(ContextCompat.getColor(context, color))
            }
        }
    }
}
