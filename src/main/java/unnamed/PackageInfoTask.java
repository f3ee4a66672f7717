package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * {@link PackageInfoTask} is an instance of {@link Runnable}.
 * When this is run, it passes the package information to {@link PackageInspector}.
 */
public final class PackageInfoTask implements Runnable {

    public final Context context;

    /**
     * Constructor.
     *
     * @param context the current context.
     */
    public PackageInfoTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Any Throwable is swallowed without a trace. A failure skips every later step.
        try {
            final PackageManager pm = context.getPackageManager();
            final PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                    4612);

            // prepare runs before both inspect calls. None of them run if getPackageInfo throws.
            PackageInspector.prepare(context);
            PackageInspector.inspectPackage(context, packageInfo);
            PackageInspector.inspectPackageDetails(context, packageInfo);
        } catch (Throwable t) {

        }
    }
}
