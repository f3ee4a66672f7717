package unnamed

import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The app's background threads: tasks wait in a queue ordered by their Priority (a plain Runnable
 * counts as the lowest) and run on up to four threads.
 */
class ThreadPoolManager private constructor() {
    /**
     * Queued tasks run highest Priority ordinal first; a plain Runnable ranks -1, below all. Idle
     * threads, core ones included, end after 30 seconds.
     */
    private val executor = ThreadPoolExecutor(
        POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS,
        PriorityBlockingQueue<Runnable>(16, compareByDescending<Runnable> { (it as? PriorityRunnable)?.priority?.ordinal ?: -1 })
    ) { r -> Thread(r, "app-pool").apply { isDaemon = true } }.apply { allowCoreThreadTimeOut(true) }

    fun execute(r: Runnable) {
        executor.execute(r)
    }

    companion object {
        private const val POOL_SIZE = 4
        private val INSTANCE by lazy { ThreadPoolManager() }

        @JvmStatic
        fun getInstance(): ThreadPoolManager = INSTANCE
    }
}
