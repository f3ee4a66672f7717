/*
 * Forwards each upstream value downstream as an IndexedValue, numbered by a shared counter; once
 * the counter wraps past Int.MAX_VALUE, emit throws ArithmeticException.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class IndexingCollector<T>(
    private val downstream: FlowCollector<IndexedValue<T>>,
    private val indexCounter: Ref.IntRef
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val index = indexCounter.element++
        if (index < 0) throw ArithmeticException("Index overflow has happened")
        downstream.emit(IndexedValue(index, value))
    }
}
