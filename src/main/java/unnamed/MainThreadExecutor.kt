package unnamed

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread, from any thread. */
object MainThreadExecutor {
    private val handler = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) {
        // Always posted, even from the main thread, so block never runs inline.
        handler.post(block)
    }
}
