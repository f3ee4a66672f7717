/*
 * Guards a counter that has wrapped past Int.MAX_VALUE and turned negative.
 */
package unnamed

@PublishedApi
internal inline fun checkIndexOverflow(index: Int): Int {
    if (index < 0) {
        throw ArithmeticException("Index overflow has happened")
    }
    return index
}
