package unnamed

import android.content.Context

/**
 * Screen size of the device.
 */
object ScreenUtils {
    /** Height of the display in pixels. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
