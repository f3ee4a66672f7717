package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Load-more set-up of the app's lists. The adapter must have BRVAH's LoadMoreModule.
 */
object KSwipeRefreshLayoutUtil {
    /**
     * Gives the list the app's footer ([CustomLoadMoreView]) and calls [onLoadMore] when the user
     * reaches the end of a list that is not complete.
     */
    fun initLoadMore(adapter: BaseQuickAdapter<*, *>, onLoadMore: () -> Unit) {
        adapter.loadMoreModule.apply {
            loadMoreView = CustomLoadMoreView()
            // More is loaded automatically once the end of the list is reached.
            isAutoLoadMore = true
            // A first page that does not fill the screen does not trigger load-more.
            isEnableLoadMoreIfNotFullPage = false
            setOnLoadMoreListener { onLoadMore() }
        }
    }
}
