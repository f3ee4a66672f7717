package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * Process name helpers: the app's main process is the one named after the package.
 */
object ProcessUtils {

    /** True in the main process, and also when the process name cannot be read. */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val name = getCurrentProcessName(context)
        // A name that cannot be read counts as main, so setup meant for the main process still
        // runs.
        return name == null || name == context.packageName
    }

    @JvmStatic
    fun getCurrentProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the name is read directly, without asking ActivityManager.
            return Application.getProcessName()
        }
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        val pid = Process.myPid()
        // runningAppProcesses can be null, or lack this pid; the name is then unknown.
        return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
