package unnamed

import android.os.SystemClock
import android.view.View

/**
 * Click listener that drops repeated taps: a click within [MIN_CLICK_INTERVAL] ms of the last
 * accepted one is ignored, so a double tap does not open a screen or send a request twice.
 */
object ViewClickHelper {
    const val MIN_CLICK_INTERVAL = 500L

    @JvmStatic
    fun setOnClick(view: View, f: (View) -> Unit) {
        view.setOnClickListener(object : View.OnClickListener {
            private var lastClick: Long? = null

            override fun onClick(v: View) {
                // Uptime does not jump when the wall clock is changed.
                val now = SystemClock.uptimeMillis()
                val last = lastClick
                // The first click always passes; a tap 500 ms after the last accepted one passes,
                // at 499 ms it is dropped.
                if (last == null || now - last >= MIN_CLICK_INTERVAL) {
                    lastClick = now
                    f(v)
                }
            }
        })
    }
}
