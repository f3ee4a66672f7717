package unnamed

/**
 * Build switches of the app.
 */
object AppConfig {
    /** When true, invited patients may edit the basic-info form (no shield over it). */
    @JvmField
    val isShieldDisabled: Boolean = false
}
