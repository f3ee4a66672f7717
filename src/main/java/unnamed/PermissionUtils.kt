package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.beldavio.common.utils.ToastUtil

/**
 * Runtime permission checks and requests.
 */
object PermissionUtils {

    @JvmStatic
    fun hasPermission(activity: Activity, permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Asks for the permissions; the result comes to the activity's onRequestPermissionsResult
     * with requestCode. When the user has refused before, the rationale is shown first.
     */
    @JvmStatic
    fun requestPermission(activity: Activity, rationale: String, requestCode: Int, vararg permissions: String) {
        // The rationale is true only after an earlier refusal, so a first request goes out without
        // the toast.
        if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            ToastUtil.show(activity, rationale)
        }
        // The request is made at once; it does not wait for the toast.
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
