package unnamed

import com.beldavio.mycommon.entity.QaDataDTO
import com.google.gson.Gson

/**
 * The journey course video being watched: its id, the second reached and when, and the answers
 * given so far (held by QaDataCache). The record is kept in the key-value store, so coming back to
 * the same video, even after the app was closed, resumes from the saved second with the answers
 * already given.
 */
class VideoQaManager private constructor() {

    class Record {
        var videoId: Long = 0
        /** Seconds played. */
        var progress: Int = 0
        /** When the progress was saved (epoch milliseconds). */
        var time: Long = 0
        var qaDatas: List<QaDataDTO> = ArrayList()
    }

    private val gson = Gson()
    private var record: Record? = null

    /** Starts the record of a video; an earlier record and its answers are dropped. */
    fun start(videoId: Long) {
        // Cleared first, so answers of an earlier video are not carried into this one.
        clear()
        val started = Record()
        started.videoId = videoId
        started.time = System.currentTimeMillis()
        record = started
        // Saved at once, so the video counts as unfinished even before any progress is reported.
        save(started)
    }

    /** The id of the recorded video, or null when there is none. */
    fun getVideoId(): String? = current()?.videoId?.toString()

    /** Takes up the saved record again: its second and its answers. */
    fun restore() {
        // Read from the store when nothing is in memory, e.g. after the app was closed.
        val saved = current() ?: return
        record = saved
        QaDataCache.getInstance().restore(saved.qaDatas)
    }

    /**
     * Never null: an empty record (id 0, progress 0, no answers) is returned when none is stored.
     */
    fun getRecord(): Record = current() ?: Record()

    /** The video reached this second; saved with the answers given so far. */
    fun setProgress(second: Int) {
        // Ignored until start or restore has set the in-memory record; a stored record alone is
        // not updated.
        val watching = record ?: return
        watching.progress = second
        watching.time = System.currentTimeMillis()
        // The answers go into the record with each progress save, so a restore gets them as of the
        // last saved second.
        watching.qaDatas = QaDataCache.getInstance().qaDatas
        save(watching)
    }

    val qaUpLoadData: List<QaDataDTO>
        get() = QaDataCache.getInstance().qaDatas

    fun clear() {
        record = null
        QaDataCache.getInstance().clear()
        // The stored copy goes too, so current() cannot bring the record back.
        KvManager.getInstance().getKv().removeValueForKey(KEY_RECORD)
    }

    private fun current(): Record? {
        record?.let { return it }
        val json = KvManager.getInstance().getKv().decodeString(KEY_RECORD)
        // A missing or empty string means no record.
        return if (json.isNullOrEmpty()) null else gson.fromJson(json, Record::class.java)
    }

    private fun save(saved: Record) {
        KvManager.getInstance().getKv().encode(KEY_RECORD, gson.toJson(saved))
    }

    companion object {
        private const val KEY_RECORD = "videoQaRecord"
        private val instance = VideoQaManager()

        @JvmStatic
        fun getInstance(): VideoQaManager = instance
    }
}
