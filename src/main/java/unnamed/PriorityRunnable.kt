package unnamed

/** A background task with its priority (see ThreadPoolManager). */
class PriorityRunnable(val priority: Priority, private val block: () -> Unit) : Runnable {
    override fun run() {
        // Runs on whatever thread executes it; exceptions from the block are not caught here.
        block()
    }
}
