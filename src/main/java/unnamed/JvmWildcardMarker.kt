/*
 * Declares a type-use annotation kept in class files and shown in generated docs.
 */
package unnamed

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
public annotation class JvmWildcardMarker
