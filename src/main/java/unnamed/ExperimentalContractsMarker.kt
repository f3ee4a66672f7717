/*
 * Defines an opt-in marker, so using any declaration annotated with it requires an explicit
 * opt-in.
 */
package unnamed

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn
@SinceKotlin("1.3")
public annotation class ExperimentalContractsMarker
