package unnamed

/** How urgent a task handed to ThreadPoolManager is. */
enum class Priority {
    /**
     * HIGH is the only level, so every task carries it.
     */
    HIGH
}
