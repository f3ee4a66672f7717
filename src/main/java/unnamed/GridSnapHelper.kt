package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Snaps a grid a page at a time, a page being columns x rows cells: a horizontal grid holds rows
 * cells per column and turns columns columns at once, a vertical one the other way round. A fling
 * moves one page in its direction; a slow drag settles on the nearer page start.
 */
class GridSnapHelper(private val columns: Int, private val rows: Int) : SnapHelper() {

    /**
     * perLine and linesPerPage never go below 1, so the divisions and modulo below never divide by
     * zero.
     */
    private fun horizontal(lm: RecyclerView.LayoutManager) = lm.canScrollHorizontally()

    /** Cells in one line across the scroll direction. */
    private fun perLine(lm: RecyclerView.LayoutManager) = maxOf(1, if (horizontal(lm)) rows else columns)

    /** Lines along the scroll direction that make a page. */
    private fun linesPerPage(lm: RecyclerView.LayoutManager) = maxOf(1, if (horizontal(lm)) columns else rows)

    private fun start(lm: RecyclerView.LayoutManager, view: View) =
        if (horizontal(lm)) lm.getDecoratedLeft(view) - lm.paddingLeft else lm.getDecoratedTop(view) - lm.paddingTop

    private fun lineSize(lm: RecyclerView.LayoutManager, view: View) =
        if (horizontal(lm)) lm.getDecoratedMeasuredWidth(view) else lm.getDecoratedMeasuredHeight(view)

    override fun calculateDistanceToFinalSnap(lm: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        // Only the scroll axis moves: the target's start is brought to the padding edge.
        if (horizontal(lm)) out[0] = start(lm, targetView) else out[1] = start(lm, targetView)
        return out
    }

    override fun findSnapView(lm: RecyclerView.LayoutManager): View? {
        // Positions come from LinearLayoutManager, which GridLayoutManager extends; other managers
        // get no snapping.
        if (lm !is LinearLayoutManager) return null
        val first = lm.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return null
        val firstView = lm.findViewByPosition(first) ?: return null
        val line = first / perLine(lm)
        val pageLine = line - line % linesPerPage(lm)
        val size = lineSize(lm, firstView)
        // Where the start of this page lies, negative when it has moved out past the start edge.
        val pageOffset = start(lm, firstView) - (line - pageLine) * size
        val target = if (-pageOffset > linesPerPage(lm) * size / 2) pageLine + linesPerPage(lm) else pageLine
        // Clamped to the last item, so a short last page still has a target; a view not laid out
        // gives null.
        return lm.findViewByPosition(minOf(target * perLine(lm), lm.itemCount - 1))
    }

    override fun findTargetSnapPosition(lm: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        if (lm !is LinearLayoutManager || lm.itemCount == 0) return RecyclerView.NO_POSITION
        val first = lm.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION
        val line = first / perLine(lm)
        val pageLine = line - line % linesPerPage(lm)
        // Zero velocity counts as backward and stays on the current page start.
        val forward = (if (horizontal(lm)) velocityX else velocityY) > 0
        val target = if (forward) pageLine + linesPerPage(lm) else pageLine
        return minOf(target * perLine(lm), lm.itemCount - 1)
    }
}
