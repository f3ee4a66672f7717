package unnamed

/**
 * A named marker object, compared by identity.
 */
internal class Symbol(@JvmField val symbol: String) {
    /**
     * Angle brackets mark it as a symbol: "DONE" prints as "<DONE>".
     */
    override fun toString(): String = "<$symbol>"
}
