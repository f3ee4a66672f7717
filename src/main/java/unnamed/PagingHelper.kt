package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * Page-by-page lists on a BRVAH adapter with the load-more module: page 1 replaces the rows, later
 * pages are added after them; a page shorter than the page size is the last one.
 */
object PagingHelper {

    /** Calls [onLoadMore] when the list is scrolled to its end and more pages may follow. */
    @JvmStatic
    fun setLoadMore(adapter: BaseQuickAdapter<*, *>, onLoadMore: () -> Unit) {
        // An adapter without the load-more module gets no listener, and onLoadMore is never
        // called.
        if (adapter is LoadMoreModule) {
            adapter.loadMoreModule.setOnLoadMoreListener { onLoadMore() }
        }
    }

    /** Shows one page of [records] (none counts as an empty page). */
    @JvmStatic
    fun <T> bind(adapter: BaseQuickAdapter<T, *>, records: List<T>?, pageNumber: Int, pageSize: Int) {
        val page = records ?: emptyList()
        // A page number of 0 or below is also treated as the first page and replaces the list.
        if (pageNumber <= 1) {
            adapter.setList(page)
        } else {
            adapter.addData(page)
        }
        if (adapter is LoadMoreModule) {
            // A short page, an empty one included, ends loading. A full page may still be the
            // last, so one more empty load can follow.
            if (page.size < pageSize) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        }
    }
}
