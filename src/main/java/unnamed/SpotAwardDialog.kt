package unnamed

import androidx.fragment.app.FragmentActivity
import com.beldavio.common.views.dialog.base.BaseDialog
import com.beldavio.mycommon.widget.CCustomTextView

/**
 * The award shown when a course video is finished and its answers are handed in; closing it calls
 * the listener.
 */
class SpotAwardDialog {

    interface OnCloseListener {
        fun onClose()
    }

    class Builder(activity: FragmentActivity) : BaseDialog.Builder<Builder>(activity) {
        private var listener: OnCloseListener? = null
        private val ctvClose by lazy { findViewById<CCustomTextView>(R.id.ctvClose) }

        init {
            setContentView(R.layout.video_dialog_spot_award)
            setAnimStyle(BaseDialog.AnimAction.ANIM_DIALOG)
            // Not cancelable, so back and outside taps cannot close it; only ctvClose does, and
            // that runs the listener.
            setCancelable(false)
            ctvClose.onClick {
                dismiss()
                // Null when no listener was set; closing then only dismisses.
                listener?.onClose()
            }
        }

        fun setOnCloseListener(listener: OnCloseListener): Builder {
            this.listener = listener
            return this
        }
    }
}
