package unnamed

/**
 * How far the user may drag the video's progress: anywhere when seeking is free, otherwise not past
 * the seek limit (the time of the next question, in milliseconds), so no question can be skipped.
 */
class SeekConfig private constructor() {
    /**
     * Seeking is free until a caller turns it off; the limit matters only once it is.
     */
    private var canSeek = true
    private var seekLimit = 0

    fun setCanSeek(canSeek: Boolean) {
        this.canSeek = canSeek
    }

    fun isCanSeek(): Boolean = canSeek

    fun setSeekLimit(seekLimit: Int) {
        this.seekLimit = seekLimit
    }

    fun getSeekLimit(): Int = seekLimit

    companion object {
        /**
         * One shared instance, so a setting stays in force for every later video until it is
         * changed.
         */
        private val instance = SeekConfig()

        @JvmStatic
        fun getInstance(): SeekConfig = instance
    }
}
