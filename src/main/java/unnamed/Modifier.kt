/*
 * Exposes a modifier string; create wraps the given string in ModifierImpl.
 */
package unnamed

interface Modifier {

    val modifier: String

    companion object {
        fun create(modifier: String): Modifier =
            ModifierImpl(
                modifier = modifier
            )
    }

}
