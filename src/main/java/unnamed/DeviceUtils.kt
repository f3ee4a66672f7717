package unnamed

import android.content.Context

/**
 * Device class checks.
 */
object DeviceUtils {
    /** A tablet is a device whose smallest screen side is at least 600dp. */
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
