package unnamed

/**
 * Build switches of the app (release values).
 */
object AppConfig {
    /** Lets a tester seek the course videos freely (off in a release build). */
    @JvmField
    val Video_Switch = false

    /** Turns off the shield over the basic-info form of invited patients (off in a release build). */
    @JvmField
    val isShieldDisabled = false
}
