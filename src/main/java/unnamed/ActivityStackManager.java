package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities in start order (BaseApplication registers it for the activity
 * lifecycle callbacks). The exit flag marks that leaving the app was asked for: exitApp sets it,
 * the splash clears it when the app starts again, and exit finishes what exitApp started.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    /**
     * Static, so the flag is shared no matter which instance reads it.
     */
    private static boolean exitFlag;
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public static void setFlag(boolean flag) {
        exitFlag = flag;
    }

    /** The activity started last that is still open, or null. */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Adds an open activity to the stack (once; activities are also added when created). */
    public synchronized void register(Activity activity) {
        // An activity already in the list is not added twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The list is copied under the lock and finished outside it, so removals made while finishing
     * cannot disturb the loop.
     */
    public void finishAll() {
        List<Activity> open;
        synchronized (this) {
            open = new ArrayList<>(activities);
        }
        for (Activity activity : open) {
            // Screens already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Closes every screen and ends the app's process. */
    public void exitApp() {
        // The flag is set before exit, so exit is the call that kills the process.
        exitFlag = true;
        finishAll();
        // The kill follows the finish calls at once, so the screens' onDestroy may not run.
        exit();
    }

    /** Ends the process if leaving the app was asked for; does nothing otherwise. */
    public void exit() {
        if (exitFlag) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        register(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Destroyed activities leave the stack, so currentActivity never returns one.
        activities.remove(activity);
    }
}
