/*
 * Holds one private sentinel object, handed out only through getNoDecision.
 */
package unnamed

private val NO_DECISION: Any = Symbol("NO_DECISION")

internal fun getNoDecision(): Any?  {
    return NO_DECISION
}
