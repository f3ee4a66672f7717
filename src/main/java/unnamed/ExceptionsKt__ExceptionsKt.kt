package unnamed

/**
 * The part class under the [ExceptionsKt] facade; it holds no members here.
 */
open class ExceptionsKt__ExceptionsKt
