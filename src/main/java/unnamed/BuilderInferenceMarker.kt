/*
 * Defines a marker annotation for functions, properties and parameters, kept in binaries but not
 * visible through reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
@SinceKotlin("1.3")
public annotation class BuilderInferenceMarker
