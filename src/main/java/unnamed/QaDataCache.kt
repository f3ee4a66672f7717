package unnamed

import com.beldavio.mycommon.entity.QaDataDTO
import com.beldavio.mycommon.entity.response.AnswerDatasDTO
import com.beldavio.mycommon.entity.response.VideoConfigDTO

/**
 * The answers given in the video being watched, one per question in the order the questions were
 * shown: the chosen options joined with commas, or the filled-in text; "" for a question shown but
 * not answered.
 */
class QaDataCache private constructor() {
    /**
     * Insertion order is the order questions were first shown. Overwriting an answer keeps its
     * place in that order.
     */
    private val answers = LinkedHashMap<Long, String>()

    /** A question was shown; it stays unanswered until an answer is saved for it. */
    fun saveQuestion(question: VideoConfigDTO) {
        // A question shown again keeps the answer already saved for it.
        if (!answers.containsKey(question.questionId)) {
            answers[question.questionId] = ""
        }
    }

    fun saveAnswers(questionId: Long, options: List<AnswerDatasDTO>) {
        // Null option content becomes empty but still takes a slot: contents "a" and null give
        // "a,".
        answers[questionId] = options.joinToString(",") { it.content ?: "" }
    }

    fun saveCompletion(questionId: Long, text: String?) {
        answers[questionId] = text ?: ""
    }

    /**
     * Each read builds a new list of new DTOs from the current answers.
     */
    val qaDatas: List<QaDataDTO>
        get() = answers.map { (questionId, content) ->
            val data = QaDataDTO()
            data.questionId = questionId
            data.content = content
            data
        }

    /** Takes up answers saved earlier for the same video. */
    fun restore(datas: List<QaDataDTO>) {
        // Replaces everything held; saved answers are not merged with current ones.
        answers.clear()
        datas.forEach { answers[it.questionId] = it.content ?: "" }
    }

    fun clear() {
        answers.clear()
    }

    companion object {
        private val instance = QaDataCache()

        @JvmStatic
        fun getInstance(): QaDataCache = instance
    }
}
