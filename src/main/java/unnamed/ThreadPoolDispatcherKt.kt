/*
 * Creates coroutine dispatchers backed by a fixed pool of named threads, checking the thread count
 * first.
 */
package unnamed

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.newFixedThreadPoolContext

@ObsoleteCoroutinesApi
fun newThreadPoolDispatcher(nThreads: Int, name: String): ExecutorCoroutineDispatcher {
    // Zero or negative counts throw IllegalArgumentException.
    require(nThreads >= 1) { "Expected at least one thread, but $nThreads specified" }
    return newFixedThreadPoolContext(nThreads, name)
}

@ObsoleteCoroutinesApi
fun newSingleThreadDispatcher(name: String): ExecutorCoroutineDispatcher = newThreadPoolDispatcher(1, name)
