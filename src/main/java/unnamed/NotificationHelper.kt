package unnamed

import com.beldavio.mycommon.entity.MycommonVideoEntity
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.beldavio.mycommon.entity.response.PushExtrasEntity
import com.beldavio.mycommon.entity.response.UncompleteSetEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app's saved state: session token, phone, patient info, the first-start flag, the queue of
 * push rewards waiting to be shown, the unfinished lesson and punch-target records and a few
 * flags. Everything is kept in the KvManager store (objects as JSON), so it survives a restart.
 */
class NotificationHelper {

    /** Whether the patient sets a punch target for the first time (from the server). */
    var firstPunch: Boolean
        get() = kv().decodeBool(KEY_FIRST_PUNCH, false)
        set(value) {
            // clearAll removes this key, so after sign-out it reads false.
            kv().encode(KEY_FIRST_PUNCH, value)
        }

    /** The home page's punch-clock status. */
    var clockStatus: String?
        get() = kv().decodeString(KEY_CLOCK_STATUS)
        set(value) {
            // A null status removes the key.
            kv().encode(KEY_CLOCK_STATUS, value)
        }

    /** Queues a push reward so that the screens showing rewards find it. */
    fun handle(entity: PushExtrasEntity) {
        // Appended at the end, keeping the queue oldest first.
        val list = getPushExtras()
        list.add(entity)
        savePushExtras(list)
    }

    companion object {
        /**
         * These strings are the stored keys; renaming one loses what was saved under it.
         */
        private const val KEY_TOKEN = "Authorization"
        private const val KEY_PHONE = "phone"
        private const val KEY_PATIENT_INFO = "patientInfo"
        private const val KEY_PATIENT_ID = "patientId"
        /**
         * Left out of USER_KEYS, so signing out does not bring back the privacy dialog.
         */
        private const val KEY_FIRST_START = "firstStart"
        private const val KEY_LOOK_VIDEO = "lookVideo"
        private const val KEY_UNCOMPLETE_SET = "uncompleteSet"
        private const val KEY_PUSH_EXTRAS = "pushExtras"
        private const val KEY_REMIND_SHOWN = "remindShown"
        private const val KEY_HELP_PHONE = "helpPhone"
        private const val KEY_PLAY_RECORD = "playRecord"
        private const val KEY_LESSON_STATE = "lessonState"
        private const val KEY_FIRST_PUNCH = "firstPunch"
        private const val KEY_CLOCK_STATUS = "clockStatus"

        /** Keys of the signed-in user's data, removed by clearAll. */
        private val USER_KEYS = listOf(
            KEY_TOKEN, KEY_PHONE, KEY_PATIENT_INFO, KEY_PATIENT_ID, KEY_LOOK_VIDEO,
            KEY_UNCOMPLETE_SET, KEY_PUSH_EXTRAS, KEY_REMIND_SHOWN, KEY_HELP_PHONE, KEY_PLAY_RECORD,
            KEY_LESSON_STATE, KEY_FIRST_PUNCH, KEY_CLOCK_STATUS
        )

        private val gson = Gson()

        /**
         * Properties read the store on each access; nothing is cached in this object.
         */
        @JvmField
        val instance = NotificationHelper()

        /**
         * Looked up at each call, so a new store from KvManager is picked up.
         */
        private fun kv(): KvStore = KvManager.getInstance().getKv()

        private fun <T> read(key: String, cls: Class<T>): T? {
            val json = kv().decodeString(key)
            // A missing or empty value gives null; malformed JSON throws from Gson.
            return if (json.isNullOrEmpty()) null else gson.fromJson(json, cls)
        }

        private fun write(key: String, value: Any?) {
            // Null removes the key rather than storing the text "null".
            if (value == null) kv().removeValueForKey(key) else kv().encode(key, gson.toJson(value))
        }

        /** Removes the signed-in user's data (the privacy consent and first-start flag stay). */
        @JvmStatic
        fun clearAll() {
            // Each removal commits on its own.
            USER_KEYS.forEach { kv().removeValueForKey(it) }
        }

        /**
         * True on the first start, until the user has agreed to the privacy terms in the splash
         * dialog (onAgreed).
         */
        @JvmStatic
        fun isFirstStart(): Boolean = kv().decodeBool(KEY_FIRST_START, true)

        @JvmStatic
        fun onAgreed() {
            kv().encode(KEY_FIRST_START, false)
        }

        @JvmStatic
        fun token(): String? = kv().decodeString(KEY_TOKEN)

        @JvmStatic
        fun saveToken(token: String?) {
            // Only null removes the token; an empty string is stored as it is.
            if (token == null) kv().removeValueForKey(KEY_TOKEN) else kv().encode(KEY_TOKEN, token)
        }

        @JvmStatic
        fun savePhone(phone: String?) {
            // A null phone removes the key.
            kv().encode(KEY_PHONE, phone)
        }

        @JvmStatic
        fun getPhone(): String? = kv().decodeString(KEY_PHONE)

        /** The saved patient info; an empty one (nothing filled) when none is saved. */
        @JvmStatic
        fun patientInfo(): PatientInfoEntity =
            read(KEY_PATIENT_INFO, PatientInfoEntity::class.java) ?: PatientInfoEntity()

        @JvmStatic
        fun savePatientInfo(info: PatientInfoEntity) {
            write(KEY_PATIENT_INFO, info)
            // An info without a patientId keeps the id saved earlier.
            if (!info.patientId.isNullOrEmpty()) {
                savePatientId(info.patientId)
            }
        }

        @JvmStatic
        fun savePatientId(patientId: String?) {
            kv().encode(KEY_PATIENT_ID, patientId)
        }

        /**
         * Gives "" when no id is saved.
         */
        @JvmStatic
        fun getPatientId(): String = kv().decodeString(KEY_PATIENT_ID) ?: ""

        /** The lesson the user left unfinished (or has still to write notes for), if any. */
        @JvmStatic
        fun getLookVideo(): MycommonVideoEntity? = read(KEY_LOOK_VIDEO, MycommonVideoEntity::class.java)

        /** Saves the unfinished lesson with the time of saving; null removes it. */
        @JvmStatic
        fun setLookVideo(entity: MycommonVideoEntity?) {
            // Stamps the caller's object too, not only the stored copy.
            entity?.saveTime = System.currentTimeMillis()
            write(KEY_LOOK_VIDEO, entity)
        }

        @JvmStatic
        fun getUncompleteSet(): UncompleteSetEntity? = read(KEY_UNCOMPLETE_SET, UncompleteSetEntity::class.java)

        /** Saves the unfinished punch-target setup with the time of saving; null removes it. */
        @JvmStatic
        fun setUncompleteSet(entity: UncompleteSetEntity?) {
            entity?.saveTime = System.currentTimeMillis()
            write(KEY_UNCOMPLETE_SET, entity)
        }

        /** The push rewards waiting to be shown, oldest first. */
        @JvmStatic
        fun getPushExtras(): ArrayList<PushExtrasEntity> {
            val json = kv().decodeString(KEY_PUSH_EXTRAS)
            if (json.isNullOrEmpty()) return ArrayList()
            // The TypeToken keeps the element type; a raw ArrayList would hold Gson maps instead.
            return gson.fromJson(json, object : TypeToken<ArrayList<PushExtrasEntity>>() {}.type)
        }

        @JvmStatic
        fun savePushExtras(list: List<PushExtrasEntity>) {
            // An empty list is stored as "[]", not removed.
            write(KEY_PUSH_EXTRAS, ArrayList(list))
        }

        @JvmStatic
        fun hasShownRemind(): Boolean = kv().decodeBool(KEY_REMIND_SHOWN, false)

        @JvmStatic
        fun markRemindShown() {
            // clearAll resets this flag, so it shows once per signed-in user.
            kv().encode(KEY_REMIND_SHOWN, true)
        }

        @JvmStatic
        fun saveHelpPhone(phone: String?) {
            kv().encode(KEY_HELP_PHONE, phone)
        }

        /** A play record (JSON) not yet uploaded; empty when there is none. */
        @JvmStatic
        fun getPlayRecord(): String? = kv().decodeString(KEY_PLAY_RECORD)

        @JvmStatic
        fun savePlayRecord(json: String) {
            kv().encode(KEY_PLAY_RECORD, json)
        }

        /**
         * Gives 0 when unset; clearAll removes the key, so sign-out resets it to 0.
         */
        @JvmStatic
        fun getLessonState(): Int = kv().decodeInt(KEY_LESSON_STATE, 0)

        @JvmStatic
        fun setLessonState(state: Int) {
            kv().encode(KEY_LESSON_STATE, state)
        }
    }
}
