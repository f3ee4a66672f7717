package unnamed

import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Adds the frames of a suspended coroutine's callers to an exception's stack trace.
 */
internal object StackTraceRecovery {

    fun recoverStackTrace(exception: Throwable, frame: CoroutineStackFrame): Throwable {
        val callers = generateSequence(frame) { it.callerFrame }
            .mapNotNull { it.getStackTraceElement() }
            .toList()
        if (callers.isNotEmpty()) {
            // The same exception is changed and returned, callers' frames after its own; with no
            // caller frames it is left as it was.
            exception.stackTrace = exception.stackTrace + callers
        }
        return exception
    }
}
