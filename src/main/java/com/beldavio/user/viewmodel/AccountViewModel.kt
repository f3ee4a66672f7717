package com.beldavio.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.entity.CommonResponseStrDTO
import com.beldavio.network.exception.ApiException
import com.beldavio.user.entity.response.AboutUsEntity
import com.beldavio.user.entity.response.PhoneChangeEntity
import com.google.gson.Gson
import unnamed.AppInfoUtils
import unnamed.HttpRequest
import unnamed.MyCommonCallBack
import unnamed.NotificationHelper
import unnamed.user_checkCaptchaForModifyPhone
import unnamed.user_checkLogoutCode
import unnamed.user_confirmLogout
import unnamed.user_getAboutUs
import unnamed.user_getLogoutCode
import unnamed.user_phoneEditCode

/**
 * The account screens: about us, logging off the account (SMS code, its check, the log-off) and
 * changing the phone (SMS code to the new phone, then the change).
 */
class AccountViewModel : ViewModel() {
    val aboutUsData = MutableLiveData<AboutUsEntity>()

    /** Reply to a request for an SMS code (log-off or new phone); null when the request failed. */
    val phoneEditCodeStatus = MutableLiveData<CommonResponseStrDTO?>()

    /**
     * Gets both successes and refusals. A failed request is not posted.
     */
    val checkLogoutCodeData = MutableLiveData<CommonResponseStrDTO>()

    val confirmLogoutData = MutableLiveData<CommonResponseStrDTO>()

    /** The new session after a phone change. */
    val updateUserInfo = MutableLiveData<PhoneChangeEntity>()

    fun getAboutUs() {
        // Same query as the login module's about-us: "V" + version name, versionType "4".
        HttpRequest.get(user_getAboutUs)
            .params("appVersionNo", "V" + AppInfoUtils.getInstance().getVersionName(BaseApplication.getInstance()))
            .params("versionType", "4")
            .execute(object : MyCommonCallBack<AboutUsEntity>() {
                override fun onSuccess(entity: AboutUsEntity?) {
                    aboutUsData.value = entity
                }
            })
    }

    /** Sends the log-off SMS code to the signed-in phone. */
    fun getPhoneLogoutCode() {
        // The log-off code and the new-phone code share phoneEditCodeStatus, so its observer must
        // know which one it asked for. A failure is posted as null.
        post(user_getLogoutCode, mapOf("phoneNumber" to NotificationHelper.getPhone())) { phoneEditCodeStatus.value = it }
    }

    fun phoneLogoutCodeCheck(code: String) {
        post(
            user_checkLogoutCode,
            mapOf("phoneNumber" to NotificationHelper.getPhone(), "captcha" to code)
        ) { reply -> reply?.let { checkLogoutCodeData.value = it } }
    }

    /** Logs off the account once its code has been checked. */
    fun phoneLogoutConfirm() {
        post(user_confirmLogout, mapOf("phoneNumber" to NotificationHelper.getPhone())) { reply ->
            reply?.let { confirmLogoutData.value = it }
        }
    }

    /** Sends an SMS code to the new phone. */
    fun phoneEditCode(areaCode: String, phone: String, type: String) {
        post(
            user_phoneEditCode,
            mapOf("areaNo" to areaCode, "phoneNumber" to phone, "type" to type)
        ) { phoneEditCodeStatus.value = it }
    }

    /** Changes the account's phone to [phone] with the code sent to it. */
    fun updateUserInfo(phone: String, code: String, areaCode: String) {
        // The reply is read as PhoneChangeEntity, not as an envelope. A failure posts nothing.
        HttpRequest.post(user_checkCaptchaForModifyPhone)
            .upJson(Gson().toJson(mapOf("phoneNumber" to phone, "captcha" to code, "areaNo" to areaCode)))
            .execute(object : MyCommonCallBack<PhoneChangeEntity>() {
                override fun onSuccess(entity: PhoneChangeEntity?) {
                    updateUserInfo.value = entity
                }
            })
    }

    /**
     * Posts [body] as JSON; the reply envelope (success or refusal, with the server's msg) goes to
     * [reply], a failed request (already toasted) as null.
     */
    private fun post(url: String, body: Map<String, String?>, reply: (CommonResponseStrDTO?) -> Unit) {
        // A refusal still arrives here as a non-null envelope, so callers have to check its
        // success flag.
        HttpRequest.post(url)
            .upJson(Gson().toJson(body))
            .execute(object : MyCommonCallBack<String>() {
                override fun onSuccess(result: String) {
                    reply(Gson().fromJson(result, CommonResponseStrDTO::class.java))
                }

                override fun onError(e: ApiException?) {
                    // The shared error handling, including the toast, runs before the caller gets
                    // null.
                    super.onError(e)
                    reply(null)
                }
            })
    }
}
