package unnamed

/**
 * Phone number checks.
 */
object PhoneUtil {
    private val MOBILE = Regex("^1[3-9]\\d{9}$")

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    @JvmStatic
    fun isMobile(s: String): Boolean = MOBILE.matches(s)
}
