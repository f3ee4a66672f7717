/*
 * A coroutine whose handleCause returns true for ChildCancellationException, treating it as
 * already handled. Every other cause is passed to handleCauseDefault.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation

public class ChildCancellationAwareCoroutine<T>(
    context: CoroutineContext,
    uCont: Continuation<T>,
) : CoroutineBase<T>(context, uCont) {
    override fun handleCause(cause: Throwable): Boolean {
        return when (cause) {
            is ChildCancellationException -> true // treated as already handled
            else -> handleCauseDefault(cause)
        }
    }
}
