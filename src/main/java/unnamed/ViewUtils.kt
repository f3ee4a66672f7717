/*
 * Extension helpers for Android views: visibility toggles, keyboard show and hide detection from
 * changes in visible window height, compound drawables, phone number spacing and EditText text
 * setting, plus an object that exposes some of them as static calls.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView

fun View.gone() { this.visibility = View.GONE }

fun View.show() { this.visibility = View.VISIBLE }

fun View.hide() { this.visibility = View.INVISIBLE }

/**
 * False uses GONE, so the view also gives up its layout space instead of only turning invisible.
 */
fun View.show(flag: Boolean) = if (flag) show() else gone()

/**
 * Builds a new HashMap, and a later pair with the same key overwrites an earlier one.
 */
fun objectOf(vararg pair: Pair<String, Any>): MutableMap<String, Any> {
    val map = HashMap<String, Any>()

    pair.forEach { entry ->
        map[entry.first] = entry.second
    }
    return map
}

fun Activity.observeKeyboardChange(onChange: (isShowing: Boolean) -> Unit) {
    val rootView = window.decorView
    val r = Rect()
    // Zero means no height has been recorded yet, so the first layout pass only stores a baseline
    // and reports nothing.
    var lastHeight = 0
    // The listener is never removed, so it keeps firing for as long as the decor view's tree
    // observer lives.
    rootView.viewTreeObserver.addOnGlobalLayoutListener {
        rootView.getWindowVisibleDisplayFrame(r)
        val screenHeight = r.height()

        if (lastHeight == 0) {
            lastHeight = screenHeight
        } else {
            // A change of more than 200 px means the keyboard was shown or hidden
            val heightDiff = lastHeight - screenHeight
            when {

                // A drop from 1800 to 1000 gives a diff of 800 and reports showing, while smaller
                // changes leave the baseline where it was.
                heightDiff > 200 -> {
                    onChange(true)
                    lastHeight = screenHeight
                }

                heightDiff < -200 -> {
                    onChange(false)
                    lastHeight = screenHeight
                }

            }
        }
    }
}

// direction: 0 left, 1 top, 2 right, 3 bottom
fun TextView.setDrawable(flag: Boolean, direction: Int, drawable: Drawable) {
    if (flag) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first. A direction outside 0 to 3 changes nothing.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        when (direction) {
            0 -> setCompoundDrawables(drawable, null, null, null)
            1 -> setCompoundDrawables(null, drawable, null, null)
            2 -> setCompoundDrawables(null, null, drawable, null)
            3 -> setCompoundDrawables(null, null, null, drawable)
        }
    } else {
        setCompoundDrawables(null, null, null, null)
    }
}

fun TextView.setSplitPhone(str: String) {
    val stringBuffer = StringBuffer(str)
    // Inserting at 7 before 3 keeps the later index valid, so 13812345678 becomes 138 1234 5678.
    // Strings shorter than 7 characters throw.
    stringBuffer.insert(7, " ")
    stringBuffer.insert(3, " ")
    text = stringBuffer.toString()
}

fun EditText.setViewText(i: Int) {
    this.text = Editable.Factory.getInstance().newEditable(i.toString())
}

fun EditText.setViewText(s: String) {
    this.text = Editable.Factory.getInstance().newEditable(s)
}

/**
 * The visibility extensions above as static calls, for callers that pass the view as an argument.
 */
object ViewUtils {
    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun gone(view: View) = view.gone()

    @JvmStatic
    fun setFontBold(textView: TextView) {
        textView.typeface = FontManager.bold()
    }
}
