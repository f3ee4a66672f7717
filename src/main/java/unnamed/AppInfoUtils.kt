package unnamed

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads the app's own package information.
 */
class AppInfoUtils private constructor() {

    /** The installed version name, or "" when it cannot be read. */
    fun getVersionName(context: Context): String {
        return try {
            // A null versionName is returned as "".
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    companion object {
        private val instance = AppInfoUtils()

        fun getInstance(): AppInfoUtils = instance
    }
}
