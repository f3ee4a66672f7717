package unnamed

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.mycommon.service.PunchService

/**
 * Shows a notice that arrived by push (message type 7). The push carries no text: the notice
 * itself is the punch clock's current notice on the server, which the punch service fetches and
 * shows as a prompt over the screen in front.
 */
class NoticeDialogManager private constructor() {

    fun showNotice(activity: FragmentActivity) {
        // A finishing screen gets no notice. The route must resolve to a PunchService, or the cast
        // throws.
        if (activity.isFinishing) {
            return
        }
        (ARouter.getInstance().build("/punch/PunchServiceImpl").navigation() as PunchService)
            .getClockNotice()
    }

    companion object {
        /**
         * One manager for the whole process.
         */
        private val INSTANCE = NoticeDialogManager()

        @JvmStatic
        fun getInstance(): NoticeDialogManager = INSTANCE
    }
}
