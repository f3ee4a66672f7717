package unnamed

import android.app.Dialog

/**
 * Dialog helpers for callers that may hold a dialog that is gone or not shown.
 */
object DialogUtils {
    /** Dismisses the dialog if it is showing; null is ignored. */
    @JvmStatic
    fun dismiss(dialog: Dialog?) {
        if (dialog != null && dialog.isShowing) {
            // A dialog already dismissed is skipped, so a second call does nothing.
            dialog.dismiss()
        }
    }
}
