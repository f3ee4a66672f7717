/*
 * Holds shared compile-time constants: a timeout, keys and key prefixes for local storage,
 * agreement and server addresses, and API paths built from a common base path. Keys are plain
 * strings, so two constants with the same value would read and write the same stored entry.
 */
package unnamed

/**
 * Five seconds, stored as a Long count of milliseconds.
 */
const val timeoutMillis = 5_000L

//<editor-fold desc="本地缓存key">
const val hotlineCacheKey = "hotline"//热线
const val noticeRemindStatusKey = "noticeRemindStatus"
const val updateVersionTimeKey = "updateVersionTime"
const val updateVersionIsShowKey = "updateVersionIsShow"
/**
 * Values ending in a hyphen are prefixes, so a key built by appending a suffix keeps the hyphen
 * between the two parts.
 */
const val rewardDialogInfoPrefix = "rewardDialogInfo-"//奖励弹窗信息
const val imgTransitionKey = "IMG_TRANSITION"
const val transitionKey = "TRANSITION"
// --- 协议地址 ---
const val privacyAgreementUrl: String =
    "https://dtx.portal.example/portaldtx-yyxq-web/agreement/privacy_agreement_patient.html"
const val useAgreementUrl: String =
    "https://dtx.portal.example/portaldtx-yyxq-web/agreement/use_agreement_patient.html"
// --- 服务器地址 ---
const val baseUrl = "https://dtx.portal.example/"
const val apiPath = "/portaldtx-yyxq-api"
/**
 * Both endpoint paths are string templates over apiPath that are resolved at compile time, so
 * editing apiPath changes them together.
 */
const val latestVersionUpgradeTypePath = "$apiPath/portaldtx-yyxq-patient/version/latestVersionUpgradeType"
const val funcRangePath = "$apiPath/portaldtx-yyxq-patient/patient/getFuncRange"

const val firstOpenKey = "firstOpen"
const val h5BaseUrl = "https://dtx.portal.example/"
// --- 用户相关缓存 key ---
const val currentUserPhoneKey = "currentUserPhone"
const val patientIdKey = "patientId"
const val registrationIdKey = "registrationId"
// --- 功能开关状态缓存 key ---
const val inviteCodeStatusKey = "inviteCodeStatus"
const val isFirstLoginKey = "isFirstLogin"
const val isJpushNoticeEnableKey = "isJpushNoticeEnable"
const val loginInfoKey = "LoginInfo"

// --- 针对特定内容的缓存 key 前缀 ---
const val mindHomeWorkPrefix = "mindHomeWork-"
/**
 * Like the reward prefix, these values end in a hyphen and form the start of composed keys.
 */
const val punchModuleStatusPrefix = "punchModuleStatus-"
const val punchTargetStepJsonPrefix = "punchTargetStepJson-"
const val punchFirstSetStatusPrefix = "punchFirstSetStatus-"


// --- 各种状态和设置的缓存 key ---
const val mindfulnessDayReminderKey = "mindfulnessDayReminder"
const val juurneyVideoReminderKey = "juurneyVideoReminder"
const val cachePlayResourcesIdKey = "cachePlayResourcesID"
const val videoCacheKey = "videoCache"
const val purchaseInfoKey = "purchaseInfo"
const val cachePlaybackProgressKey = "cachePlaybackProgress"
const val cacheQuestionKey = "cacheQuestion"
const val cacheChoiceAnswerKey = "cacheChoiceAnswer"
const val cacheCompletionAnswerKey = "cacheCompletionAnswer"
