package unnamed

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Soft keyboard helpers.
 */
object KeyboardUtils {

    /** Focuses the field (cursor at the end) and opens the keyboard for it. */
    @JvmStatic
    fun showKeyboard(et: EditText, activity: Activity) {
        et.isFocusable = true
        et.isFocusableInTouchMode = true
        // Focus comes first: showSoftInput acts on the view that has the focus.
        et.requestFocus()
        // Puts the cursor at the end; a null text counts as length 0.
        et.setSelection(et.text?.length ?: 0)
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Closes the keyboard when the field loses the focus. */
    @JvmStatic
    fun setFocusListener(activity: Activity, et: EditText) {
        // Uses the field's own window token. Flags 0 close the keyboard however it was opened.
        et.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }
}
