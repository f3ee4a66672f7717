/*
 * Holds relative request paths for user account actions, such as logging off with a captcha,
 * changing the phone number and submitting patient details. They start with a slash and carry no
 * host, so callers must join them to a base address.
 */
package unnamed

const val user_getLogoutCode =
    "/edocyundtx-yyxq-api/edocyundtx-yyxq-auth/logoffCaptcha"

/**
 * Reuses the user_getLogoutCode path with a validate suffix.
 */
const val user_checkLogoutCode =
    "/edocyundtx-yyxq-api/edocyundtx-yyxq-auth/logoffCaptcha/validate"

const val user_confirmLogout =
    "/edocyundtx-yyxq-api/edocyundtx-yyxq-auth/logoff"

const val user_phoneEditCode =
    "/edocyundtx-yyxq-api/edocyundtx-yyxq-auth/phoneEditCode"

const val user_addPatientBaseInfo =
    "/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/patient/addPatientBaseInfo"

const val user_diseaseRange =
    "/edocyundtx-yyxq-api/edocyundtx-yyxq-managementsystem/disease/range/list"

const val user_patientTumor =
    "/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/patient/tumor"

const val user_checkCaptchaForModifyPhone =
    "/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/patient/checkCaptchaForModifyPhone"

const val user_getAboutUs =
    "/edocyundtx-yyxq-api/edocyundtx-yyxq-managementsystem/appversion/getAppVersionByNo"

const val user_getPatientPreInfo =
    "/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/patient/getPatientPreInfo"
