/*
 * Runs a block on a shared fixed thread pool in GlobalScope and returns a Deferred for its result.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.newFixedThreadPoolContext

/**
 * The pool has twice as many threads as processors, so 4 cores give 8 threads.
 */
@Deprecated("Use the default pool")
@PublishedApi
internal var POOL = newFixedThreadPoolContext(Runtime.getRuntime().availableProcessors() * 2, "bg")

/**
 * Because it uses GlobalScope, the job is not cancelled along with the caller.
 */
@Deprecated("Use the default pool", ReplaceWith("async(block)", "kotlinx.coroutines.async"))
inline fun <T> bg(crossinline block: () -> T): Deferred<T> =
    GlobalScope.async(POOL, CoroutineStart.DEFAULT) { block() }
