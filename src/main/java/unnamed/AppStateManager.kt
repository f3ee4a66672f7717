package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.beldavio.base.base.BaseApplication
import com.beldavio.mycommon.event.AppStatusEvent

/**
 * Tells whether the app is in the foreground: counts the started activities and, when the app
 * comes to the front or goes to the background, posts AppStatusEvent and calls the callback set
 * with setCallback (null clears it).
 */
class AppStateManager private constructor() : Application.ActivityLifecycleCallbacks {
    private var registered = false
    private var startedCount = 0
    private var callback: ((Boolean) -> Unit)? = null

    /** Starts watching the app's activities (once). */
    fun init() {
        if (registered) {
            return
        }
        registered = true
        // The screen calling init is already started, so the app counts as in the front.
        startedCount = 1
        BaseApplication.getInstance().registerActivityLifecycleCallbacks(this)
    }

    fun setCallback(callback: ((Boolean) -> Unit)?) {
        this.callback = callback
    }

    private fun changed(isFront: Boolean) {
        EventBusHelper.getInstance().post(AppStatusEvent(isFront))
        callback?.invoke(isFront)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) {
            changed(true)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) {
            startedCount--
            if (startedCount == 0) {
                changed(false)
            }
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
