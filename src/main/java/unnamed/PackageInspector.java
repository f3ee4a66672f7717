package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import androidx.core.content.pm.PackageInfoCompat;

import java.util.Arrays;

/**
 * Reports the app's own package to the log: {@link #prepare} starts the report,
 * {@link #inspectPackage} adds name and version, {@link #inspectPackageDetails} the requested
 * permissions and the services.
 */
public final class PackageInspector {

    private static final String TAG = "PackageInspector";

    private PackageInspector() {
    }

    public static void prepare(Context context) {
        Log.d(TAG, "inspecting " + context.getPackageName());
    }

    public static void inspectPackage(Context context, PackageInfo packageInfo) {
        // PackageInfoCompat gives the long version code on every API level; versionCode alone is
        // deprecated from API 28.
        Log.d(TAG, packageInfo.packageName + " " + packageInfo.versionName
                + " (" + PackageInfoCompat.getLongVersionCode(packageInfo) + ")");
    }

    public static void inspectPackageDetails(Context context, PackageInfo packageInfo) {
        String[] permissions = packageInfo.requestedPermissions;
        // requestedPermissions is null when the app requests none or the PackageInfo was fetched
        // without GET_PERMISSIONS; both log as an empty list.
        Log.d(TAG, "permissions: " + (permissions == null ? "[]" : Arrays.toString(permissions)));
        // services is null unless the PackageInfo was fetched with GET_SERVICES, and then 0 is
        // logged.
        Log.d(TAG, "services: " + (packageInfo.services == null ? 0 : packageInfo.services.length));
    }
}
