package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * A wrapper for FlowCollector, that filters out null values.
 */
class NonNullCollector<T> (@JvmField val collector: FlowCollector<T>, @JvmField val owner: Any) :
    FlowCollector<T?> {
    /**
     * Null values are dropped silently, so the wrapped collector gets fewer values than were
     * emitted.
     */
    override suspend fun emit(value: T?) {
        if (value != null) {
            collector.emit(value)
        }
    }
}
