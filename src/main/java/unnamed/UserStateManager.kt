package unnamed

/**
 * Remembers that the patient's info was changed on this device since it was last read.
 */
class UserStateManager private constructor() {
    /**
     * Held only in memory, so it starts false again on every launch.
     */
    private var infoUpdated = false

    fun setInfoUpdated(updated: Boolean) {
        infoUpdated = updated
    }

    companion object {
        private val instance = UserStateManager()

        @JvmStatic
        fun getInstance(): UserStateManager = instance
    }
}
