package unnamed

/**
 * Build switches of the app (release values).
 */
object AppConfig {
    /** Lets a tester seek the course videos freely (off in a release build). */
    @JvmField
    val Video_Switch = false

    /** When true, invited patients may edit the basic-info form (no shield over it). */
    @JvmField
    val isShieldDisabled = false
}
