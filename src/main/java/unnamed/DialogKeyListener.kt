/*
 * Adapts a lambda to DialogInterface.OnKeyListener: onKey passes the dialog, key code and event
 * through and returns the lambda's result.
 */
package unnamed

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Dialog key 监听器扩展
 *
 */
class DialogKeyListener(private val function: (DialogInterface?, Int, KeyEvent?) -> Boolean) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return function.invoke(dialog, keyCode, event)
    }
}
