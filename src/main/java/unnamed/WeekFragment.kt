/*
 * Shows one week's days, handed in through the constructor, as a grid built in code without a
 * layout file.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldavio.punchclock.entity.response.PunchHomeEntity

/**
 * One week (page index) of a punch target: its seven days side by side.
 */
class WeekFragment(
    val index: Int,
    private val days: ArrayList<PunchHomeEntity.ClockDayListDTO>
) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        // With seven spans, each day takes its own column, so a list of seven days fills exactly
        // one row.
        recyclerView.layoutManager = GridLayoutManager(inflater.context, 7)
        val adapter = ClockDayAdapter(0, 7, 1)
        recyclerView.adapter = adapter
        adapter.setData(days)
        return recyclerView
    }
}
