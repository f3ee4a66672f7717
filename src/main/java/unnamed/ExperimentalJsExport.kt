package unnamed

/**
 * Opt-in requirement marker for JS Export APIs.
 */
@Suppress("DEPRECATION", "DEPRECATION_ERROR")
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
@SinceKotlin("1.4")
@MustBeDocumented
public annotation class ExperimentalJsExport
