package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.beldavio.base.base.BaseApplication
import com.beldavio.mycommon.event.AppStatusEvent

/**
 * Tells whether the app is in the foreground: follows the started activities and, when the app
 * goes to the background (none started) or comes back to the front, posts AppStatusEvent and
 * calls the callback set with setCallback (null clears it).
 */
class AppStateManager private constructor() : Application.ActivityLifecycleCallbacks {
    private var application: Application? = null
    /** The activities started since init and not stopped yet. */
    private val started = HashSet<Activity>()
    private var isFront = true
    private var callback: ((Boolean) -> Unit)? = null

    /** Starts watching the app's activities (once per application); the app is in the front then. */
    fun init() {
        val app = BaseApplication.getInstance()
        // Registering twice with the same application would deliver every callback twice.
        if (application === app) {
            return
        }
        application = app
        started.clear()
        // The app counts as in front at init, so the first background change needs every counted
        // screen stopped.
        isFront = true
        app.registerActivityLifecycleCallbacks(this)
    }

    fun setCallback(callback: ((Boolean) -> Unit)?) {
        this.callback = callback
    }

    private fun changed(front: Boolean) {
        isFront = front
        // The event is posted before the callback runs.
        EventBusHelper.getInstance().post(AppStatusEvent(front))
        callback?.invoke(front)
    }

    override fun onActivityStarted(activity: Activity) {
        // A set, so a screen started twice counts once.
        started.add(activity)
        // Only a change from background to front is reported, not every start.
        if (!isFront) {
            changed(true)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Screens started before init are not counted, so their stop changes nothing.
        if (started.remove(activity) && started.isEmpty() && isFront) {
            changed(false)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private val INSTANCE = AppStateManager()

        @JvmStatic
        fun getInstance(): AppStateManager = INSTANCE
    }
}
