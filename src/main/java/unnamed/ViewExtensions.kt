/*
 * Sets a click handler through ViewClickHelper and returns the view itself, so calls can be
 * chained.
 */
package unnamed

import android.view.View

inline fun <T : View> T.onClick(noinline f: (View) -> Unit): T = apply {
    ViewClickHelper.setOnClick(this, f)
}
