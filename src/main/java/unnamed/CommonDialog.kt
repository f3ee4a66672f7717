package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.beldavio.common.views.dialog.base.BaseDialog
import com.beldavio.mycommon.widget.CCustomTextView

/**
 * A question to the user with a title, a message and a left and a right button; the listener hears
 * which button was tapped (the dialog closes either way).
 */
class CommonDialog {

    interface OnButtonClickListener {
        fun onClick(isButtonRight: Boolean)
    }

    class Builder(activity: FragmentActivity) : BaseDialog.Builder<Builder>(activity) {
        private var listener: OnButtonClickListener? = null
        private val tvTitle by lazy { findViewById<CCustomTextView>(R.id.tvTitle) }
        private val tvContent by lazy { findViewById<CCustomTextView>(R.id.tvContent) }
        private val tvLeft by lazy { findViewById<TextView>(R.id.tvCancle) }
        private val viewTvLine by lazy { findViewById<View>(R.id.viewTvLine) }
        private val tvRight by lazy { findViewById<CCustomTextView>(R.id.tvConfirm) }

        init {
            setContentView(R.layout.mycommon_dialog_promptv1)
            setAnimStyle(BaseDialog.AnimAction.ANIM_DIALOG)
            // Both buttons close the dialog before the listener hears of the tap.
            tvLeft.onClick {
                dismiss()
                listener?.onClick(false)
            }
            tvRight.onClick {
                dismiss()
                listener?.onClick(true)
            }
        }

        /** An empty title hides the title line. */
        fun setTitle(title: String): Builder {
            tvTitle.text = title
            tvTitle.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
            return this
        }

        fun setMessage(message: String): Builder {
            tvContent.text = message
            return this
        }

        /** Gravity of the message text. */
        fun setGravity(gravity: Int): Builder {
            tvContent.gravity = gravity
            return this
        }

        /** An empty text leaves only the right button. */
        fun setLeftText(text: String): Builder {
            tvLeft.text = text
            val shown = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
            tvLeft.visibility = shown
            // The divider goes with the left button, so a lone right button has no line beside it.
            viewTvLine.visibility = shown
            return this
        }

        fun setRightText(text: String): Builder {
            // The right button is always shown; only its text changes.
            tvRight.text = text
            return this
        }

        fun setOnButtonClickListener(listener: OnButtonClickListener): Builder {
            this.listener = listener
            return this
        }
    }
}
