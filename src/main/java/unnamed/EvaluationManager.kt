package unnamed

/**
 * State of the PHQ questionnaire being answered, shared by the evaluation screens and the
 * evaluation service: the questionnaire's id, which is the PHQ record id the server gave it
 * (QuestionDTO.id) and which every next-question and commit request names.
 */
class EvaluationManager private constructor() {

    /** The PHQ record being answered, or null before a questionnaire is shown. */
    var recordId: Long? = null
        /**
         * Only saveQuestionId and reset change it.
         */
        private set

    /** Keeps the id of the questionnaire now shown (QuestionDTO.id, the PHQ record id). */
    fun saveQuestionId(id: Long?) {
        // Null is accepted and clears the id, as reset does.
        recordId = id
    }

    /** Forgets the questionnaire, before a new one starts. */
    fun reset() {
        recordId = null
    }

    companion object {
        private val instance = EvaluationManager()

        @JvmStatic
        fun get(): EvaluationManager = instance
    }
}
