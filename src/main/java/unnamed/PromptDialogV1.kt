/*
 * Builds a prompt dialog with a title, scrollable content, a confirm button and optional cancel
 * and close controls, and reports the user's choice through one callback. The Builder inflates the
 * layout in its init block and wires every click handler there. The handlers read the callback and
 * the dismiss flag only when tapped, so the chained setters can run in any order before the dialog
 * is shown. Empty text hides the title or the cancel button, but leaves the content and confirm
 * text unchanged.
 */
package unnamed

import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.views.click.CImageView
import com.beldavio.common.views.dialog.base.BaseDialog
import com.beldavio.mycommon.R
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.mycommon.widget.CustomRoundTextView
import org.jetbrains.anko.sdk27.coroutines.onClick

class PromptDialogV1 {
    /**
     * Gets true when confirm is tapped and false when cancel is tapped; the close icons dismiss
     * without calling it.
     */
    interface SelectCallBack {
        fun selectCallBack(status: Boolean)
    }

    class Builder constructor(activity: FragmentActivity) :
        BaseDialog.Builder<Builder>(activity) {
        /**
         * Null means the buttons only dismiss; because it is read at tap time, setting it after
         * init still works.
         */
        private var mCallBack: SelectCallBack? = null
        /**
         * The views are looked up lazily on first use, which first happens in init after
         * setContentView, so the layout must be set before any of them is touched.
         */
        private val tvTitle: CCustomTextView by lazy {
            findViewById(R.id.tvTitle)
        }
        private val tvContent: CCustomTextView by lazy {
            findViewById(R.id.tvContent)
        }
        private val tvCancle: CustomRoundTextView by lazy {
            findViewById(R.id.tvCancle)
        }
        private val ivClose: com.beldavio.common.views.click.CImageView by lazy {
            findViewById(R.id.ivClose)
        }
        private val ivCloseTop: CImageView by lazy {
            findViewById(R.id.ivCloseTop)
        }
        private val viewTvLine: View by lazy {
            findViewById(R.id.viewTvLine)
        }
        private val tvConfirm: CCustomTextView by lazy {
            findViewById(R.id.tvConfirm)
        }
        private var mGravity = Gravity.CENTER
        /**
         * When false, confirm still calls the callback but leaves the dialog open, so the caller
         * must dismiss it.
         */
        private var comfirmDismiss: Boolean = true
        init {
            setContentView(R.layout.mycommon_dialog_promptv1)
            setAnimStyle(BaseDialog.AnimAction.ANIM_DIALOG)
            ivClose.onClick { dismiss() }
            ivCloseTop.onClick { dismiss() }
            tvCancle.onClick {
                mCallBack?.selectCallBack(false)
                dismiss()
            }
            tvConfirm.onClick {
                mCallBack?.selectCallBack(true)
                if (comfirmDismiss) {
                    dismiss()
                }
            }
            tvConfirm.isSelected = true
            // Lets content longer than the text view scroll inside it.
            tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        }


        fun setCallBack(callBack: SelectCallBack): Builder {
            this.mCallBack = callBack
            return this
        }

        fun setTvContentGravity(gravity: Int): Builder {
            this.mGravity = gravity
            tvContent.gravity = this.mGravity
            return this
        }
        fun setCancleStatus(status: Boolean): Builder {
            // This cast needs the confirm button's parent to be a LinearLayout; otherwise it
            // throws a ClassCastException.
            val params = tvConfirm.layoutParams as LinearLayout.LayoutParams
            val padding = BaseApplication.getInstance().resources.getDimension(R.dimen.base_dp_56)

            // With cancel shown, the margins are zero so confirm shares the row. With cancel
            // hidden, a base_dp_56 margin on each side keeps the lone confirm button from spanning
            // the full width.
            if (status) {
                tvCancle.show()
                viewTvLine.show()

                params.leftMargin = 0
                params.rightMargin = 0
            } else {
                tvCancle.hide()
                viewTvLine.hide()

                params.leftMargin = padding.toInt()
                params.rightMargin = padding.toInt()

            }
            // Reassigning the params is what applies the changed margins to the view.
            tvConfirm.layoutParams = params
            return this
        }

        fun setCloseStatus(status: Boolean): Builder {

            if (status) {
                ivClose.show()
            } else {
                ivClose.hide()
            }
            return this
        }
        fun showTopClose(): Builder {
            ivCloseTop.show()
            return this
        }

        fun setTitle(title: String): Builder {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.text = title
                tvTitle.show()
            } else {
                tvTitle.hide()
            }
            return this
        }

        /**
         * Empty content keeps whatever text the layout already holds, unlike setTitle, which hides
         * the title.
         */
        fun setContent(content: String): Builder {
            if (!TextUtils.isEmpty(content)) {
                tvContent.text = content
            }
            return this
        }

        /**
         * Routes through setCancleStatus, so the cancel button's divider and the confirm margins
         * change together with the cancel button.
         */
        fun setCancleText(text: String): Builder {
            if (TextUtils.isEmpty(text)) {
                setCancleStatus(false)
            } else {
                setCancleStatus(true)
                tvCancle.text = text
            }
            return this
        }

        fun setConfirmText(text: String): Builder {
            if (!TextUtils.isEmpty(text)) {
                tvConfirm.text = text
            }
            return this
        }

        fun setComfirmDismiss(status: Boolean): Builder {
            this.comfirmDismiss = status
            return this
        }
    }
}
