package unnamed

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.beldavio.common.views.dialog.base.BaseDialog
import com.beldavio.mycommon.entity.AnimDataEntity

/**
 * The "you received a secret mail" popup: the envelope and an open button. Opening it tells the
 * listener where the envelope was, so the screen can fly it into the mail entry, and closes the
 * popup.
 */
class PopupKitBuilder(activity: FragmentActivity) : BaseDialog.Builder<PopupKitBuilder>(activity) {
    private var mListener: PopupKitListener? = null
    /**
     * Lazy, so the lookup first runs on a click, after setContentView in init has inflated the
     * layout.
     */
    private val ivMail by lazy { findViewById<ImageView>(R.id.ivMail) }

    init {
        setContentView(R.layout.harvest_dialog_mail)
        findViewById<android.view.View>(R.id.tvOpen).onClick {
            // Filled with the envelope's x and y on screen. Read at click time, after layout, so
            // the width and height are real too.
            val location = IntArray(2)
            ivMail.getLocationOnScreen(location)
            mListener?.onResult(true, AnimDataEntity(location, ivMail.width, ivMail.height))
            // The listener hears first, while the envelope is still on screen, and the popup
            // closes after.
            dismiss()
        }
    }

    fun setListener(listener: PopupKitListener): PopupKitBuilder {
        mListener = listener
        return this
    }
}
