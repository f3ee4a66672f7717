package unnamed

import kotlin.coroutines.jvm.internal.CoroutineStackFrame as RecoverableStackTrace

/**
 * Recovers the stack trace of [exception] from this coroutine's continuation,
 * or returns [exception] unchanged when there is none.
 */
public fun CoroutineBase<*>.tryRecover(exception: Throwable): Throwable {
    // Only recoverable coroutines can rebuild a trace. Others return the exception unchanged.
    if (this !is RecoverableStackTrace) return exception
    val instrumentation = continuation ?: return exception
    return StackTraceRecovery.recoverStackTrace(exception, instrumentation)
}
