package unnamed

import android.content.Context

/**
 * Converts between dp and pixels with the screen density.
 */
object DensityUtil {
    /**
     * Not rounded: 3dp at density 2.625 gives 7.875.
     */
    fun dp2px(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    fun px2dp(context: Context, px: Float): Float = px / context.resources.displayMetrics.density
}
