package unnamed

/**
 * Phone number checks.
 */
object PhoneUtil {
    /**
     * Anchored at both ends, so longer strings fail. formatPhone masks any 11 characters, whether
     * or not they match this.
     */
    private val MOBILE = Regex("^1[3-9]\\d{9}$")

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    @JvmStatic
    fun isMobile(s: String): Boolean = MOBILE.matches(s)

    /** A mainland mobile number with its middle four digits hidden: "138****0000"; others as given. */
    @JvmStatic
    fun formatPhone(phone: String?): String =
        if (phone != null && phone.length == 11) phone.substring(0, 3) + "****" + phone.substring(7) else phone ?: ""
}
