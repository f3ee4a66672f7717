package unnamed

/**
 * The answer of a combination question the user chose to change: its position among the shown
 * questions, and whether that change is still going on.
 */
class ModifyStateHolder private constructor() {
    var modifyePosition: Int = 0
    var isModifying: Boolean = false

    companion object {
        /**
         * One holder for the whole process; its state is lost when the process ends.
         */
        private val instance = ModifyStateHolder()

        @JvmStatic
        fun getInstance(): ModifyStateHolder = instance
    }
}
