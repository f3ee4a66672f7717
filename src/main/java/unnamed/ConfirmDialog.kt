package unnamed

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.beldavio.common.views.dialog.base.BaseDialog
import com.beldavio.mycommon.widget.CCustomTextView

/**
 * A yes/no question: the callback hears true for the confirm button and false for cancel (the
 * dialog closes either way).
 */
class ConfirmDialog {

    interface SelectCallBack {
        fun selectCallBack(isLeftClick: Boolean)
    }

    class Builder(activity: FragmentActivity) : BaseDialog.Builder<Builder>(activity) {
        private var callBack: SelectCallBack? = null
        private val tvTitle by lazy { findViewById<CCustomTextView>(R.id.tvTitle) }
        private val tvContent by lazy { findViewById<CCustomTextView>(R.id.tvContent) }

        init {
            setContentView(R.layout.mycommon_dialog_promptv1)
            setAnimStyle(BaseDialog.AnimAction.ANIM_DIALOG)
            tvTitle.visibility = View.GONE
            findViewById<View>(R.id.tvCancle).onClick {
                dismiss()
                callBack?.selectCallBack(false)
            }
            findViewById<View>(R.id.tvConfirm).onClick {
                dismiss()
                callBack?.selectCallBack(true)
            }
        }

        fun setContent(content: String): Builder {
            tvContent.text = content
            return this
        }

        fun setCallBack(callBack: SelectCallBack): Builder {
            this.callBack = callBack
            return this
        }
    }
}
