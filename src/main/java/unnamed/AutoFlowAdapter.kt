package unnamed

import android.view.View

/**
 * Supplies the views of an AutoFlowLayout, one per item of data.
 */
abstract class AutoFlowAdapter<T>(private val data: List<T>?) {
    /**
     * Null data gives no views.
     */
    fun getCount(): Int = data?.size ?: 0

    abstract fun getView(position: Int): View
}
