package unnamed

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldavio.punchclock.R
import com.beldavio.punchclock.entity.response.PunchHomeEntity

/**
 * The days of a punch target as cells of a grid columns wide and rows high per screen, itemMargin
 * pixels apart: each shows its date ("今天" in bold for today) and a mark once it is punched.
 */
class ClockDayAdapter(
    private val itemMargin: Int,
    private val columns: Int,
    private val rows: Int
) : RecyclerView.Adapter<ClockDayAdapter.DayHolder>() {

    private val days = ArrayList<PunchHomeEntity.ClockDayListDTO>()

    class DayHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvDay: TextView = view.findViewById(R.id.tvDay)
        val ivClock: ImageView = view.findViewById(R.id.ivClock)
    }

    fun setData(list: List<PunchHomeEntity.ClockDayListDTO>?) {
        days.clear()
        list?.let { days.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = days.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.punchclock_item_clock_day, parent, false)
        // One screen of the grid holds columns x rows cells.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // An unmeasured parent has width 0; the layout's own width is kept then.
        if (parent.width > 0) {
            // Width left after the gaps is shared out: 1000 px, 4 columns and a 10 px margin give
            // (1000 - 30) / 4 = 242. maxOf stops zero columns from dividing by zero.
            params.width = (parent.width - itemMargin * (columns - 1)) / maxOf(1, columns)
        }
        // With a single row, the layout's height stands.
        if (rows > 1 && parent.height > 0) {
            params.height = (parent.height - itemMargin * (rows - 1)) / rows
        }
        // Every cell gets the end margin, the last in a row included.
        params.marginEnd = itemMargin
        view.layoutParams = params
        return DayHolder(view)
    }

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val day = days[position]
        holder.tvDay.text = day.day
        holder.tvDay.typeface = if (TextUtils.equals("今天", day.day)) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // Status 1 means punched. Any other status leaves the mark invisible, but it still takes
        // its space.
        holder.ivClock.isSelected = day.status == 1
        holder.ivClock.visibility = if (day.status == 1) View.VISIBLE else View.INVISIBLE
    }
}
