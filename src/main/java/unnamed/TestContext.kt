package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context for tests that records every uncaught exception of the coroutines run in it.
 */
class TestContext : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    private val caught = mutableListOf<Throwable>()

    /**
     * A copy taken under the lock, so a test can iterate it while other threads still record
     * exceptions.
     */
    val exceptions: List<Throwable>
        get() = synchronized(caught) { caught.toList() }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        synchronized(caught) { caught += exception }
    }
}
