/*
 * Defines two shared, immutable internal Symbol markers, NULL and DONE.
 */
package unnamed

@SharedImmutable
@JvmField
internal val NULL = Symbol("NULL")

@SharedImmutable
@JvmField
internal val DONE = Symbol("DONE")
