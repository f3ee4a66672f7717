package unnamed

import androidx.fragment.app.FragmentActivity
import com.beldavio.common.views.dialog.base.BaseDialog
import com.beldavio.mindfulness.R

/**
 * Tells the user that what they sent was saved; the callback hears when the dialog goes away
 * (its button or back).
 */
class CommonSuccessDialog {

    interface DismissCallBack {
        fun onDismiss()
    }

    class Builder(activity: FragmentActivity) : BaseDialog.Builder<Builder>(activity) {
        /**
         * Read only when the dialog closes, so a callback set after init is still heard.
         */
        private var callBack: DismissCallBack? = null

        init {
            setContentView(R.layout.mycommon_dialog_common_success)
            setAnimStyle(BaseDialog.AnimAction.ANIM_DIALOG)
            findViewById<android.view.View>(R.id.tvConfirm).onClick { dismiss() }
            // The listener sits on the dialog itself, so every way of closing it reaches the
            // callback, not just the button.
            onlyCreate().setOnDismissListener { callBack?.onDismiss() }
        }

        fun setCallBack(callBack: DismissCallBack): Builder {
            this.callBack = callBack
            return this
        }
    }
}
