/*
 * Implements Modifier by returning the string it was constructed with.
 */
package unnamed

internal class ModifierImpl(override val modifier: String) : Modifier
