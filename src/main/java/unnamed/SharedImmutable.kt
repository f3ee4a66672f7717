package unnamed

/**
 * Marks a top-level value as shared by all threads. Only Kotlin/Native needs the mark; on the JVM
 * every value already is.
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
internal annotation class SharedImmutable
