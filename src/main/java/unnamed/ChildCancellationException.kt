package unnamed

import java.util.concurrent.CancellationException

/**
 * Cancellation of a coroutine that was caused by one of its children.
 */
class ChildCancellationException(message: String) : CancellationException(message)
