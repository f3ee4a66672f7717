package unnamed

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A coroutine that runs on behalf of the suspended caller [uCont] and resumes it with its result
 * or its failure. A failure is first offered to [handleCause].
 */
@OptIn(InternalCoroutinesApi::class)
open class CoroutineBase<T>(
    context: CoroutineContext,
    @JvmField val uCont: Continuation<T>,
) : AbstractCoroutine<T>(context, true, true) {

    /** The caller's stack frame, when the caller is a compiled suspend function. */
    val continuation: CoroutineStackFrame?
        get() = uCont as? CoroutineStackFrame

    /** Returns true when [cause] counts as handled here. */
    open fun handleCause(cause: Throwable): Boolean = handleCauseDefault(cause)

    /** The job's own default: the cause is not handled here and stays with the caller. */
    protected fun handleCauseDefault(cause: Throwable): Boolean = super.handleJobException(cause)

    /**
     * Final, so subclasses change failure handling only through handleCause.
     */
    final override fun handleJobException(exception: Throwable): Boolean = handleCause(exception)

    override fun onCompleted(value: T) {
        uCont.resume(value)
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // Every cancellation resumes the caller with its cause, whether or not it was handled.
        uCont.resumeWithException(cause)
    }
}
