package unnamed

import android.widget.LinearLayout

/**
 * Holds the layout that wraps an adapter's header views.
 */
open class HeaderAdapter {
    /**
     * Starts null and nothing here sets it; check for null before use.
     */
    var mHeaderLayout: LinearLayout? = null
}
