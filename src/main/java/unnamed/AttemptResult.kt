/*
 * Holds either a value or an error. hasValue is true whenever error is null, even if value is
 * null. map passes errors through unchanged and turns an exception thrown by the transform into an
 * error result.
 */
package unnamed

data class AttemptResult<out T> @PublishedApi internal constructor(val value: T?, val error: Throwable?) {
    inline val hasValue: Boolean
        get() = error == null

    inline val isError: Boolean
        get() = error != null

    inline fun <R> map(f: (T) -> R): AttemptResult<R> {
        return if (error != null) {
            @Suppress("UNCHECKED_CAST")
            (this as AttemptResult<R>)
        } else {
            try {
                @Suppress("UNCHECKED_CAST")
                AttemptResult(f(value as T), null)
            } catch (error: Throwable) {
                AttemptResult(null, error)
            }
        }
    }
}
