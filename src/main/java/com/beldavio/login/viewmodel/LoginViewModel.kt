/*
 * Holds LiveData for the login flow and fills it from HTTP callbacks for version info, SMS
 * captcha, phone login and invite-code activation. Each public method starts one request and
 * returns at once, and its result arrives later through a MyCommonCallBack that assigns it to the
 * matching LiveData. Request bodies are serialized with Gson from the given DTO. Observers learn
 * of a failure only for the captcha, as a null value, and for login, through status.
 */
package com.beldavio.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.entity.CommonResponseStrDTO
import com.beldavio.login.entity.request.PhoneCodeDTO
import com.beldavio.login.entity.request.UserLoginDTO
import com.beldavio.login.entity.response.AboutUsEntity
import com.beldavio.login.entity.response.InviteCodeInfoEntity
import com.beldavio.mycommon.entity.LoginEntity
import com.beldavio.network.exception.ApiException
import com.google.gson.Gson
import java.net.URLEncoder
import unnamed.AppInfoUtils
import unnamed.HttpRequest
import unnamed.MyCommonCallBack

class LoginViewModel : ViewModel() {

    //短信验证码
    val verificationCodeInfo = MutableLiveData<CommonResponseStrDTO>()

    //登录信息
    val loginEntityInfo = MutableLiveData<LoginEntity>()

    //校验邀请码
    val checkInviteCodeRes = MutableLiveData<InviteCodeInfoEntity>()

    //关于我们信息Entity
    val aboutUsData = MutableLiveData<AboutUsEntity>()

    //登录失败时置为true
    val status = MutableLiveData<Boolean>()

    /**
     * 获取版本信息
     */
    fun getAboutUs() {
        // The version number sent is the app's version name with V in front, so a version name of
        // 2.3.1 is sent as V2.3.1; versionType is always the fixed string 4.
        HttpRequest.get("/app-api/app-managementsystem/appversion/getAppVersionByNo")
            .params("appVersionNo", "V"+ AppInfoUtils.getInstance().getVersionName(BaseApplication.getInstance()))
            .params("versionType", "4")
            .execute(object : MyCommonCallBack<AboutUsEntity>() {
                // entity may be null and is stored as it is, so observers of aboutUsData must
                // handle null.
                override fun onSuccess(entity: AboutUsEntity?) {
                    aboutUsData.value = entity
                }
            })
    }

    /**
     * 获取验证码接口
     */
    fun getPhoneCaptcha(phoneCodeDTO: PhoneCodeDTO) {
        HttpRequest.post("/app-api/app-auth/phoneCaptcha")
            .upJson(Gson().toJson(phoneCodeDTO))
            .execute(object : MyCommonCallBack<String>(true) {
                // super.onError runs first, then the null value lets observers tell a failed
                // request from a real reply.
                override fun onError(ne: ApiException?) {
                    super.onError(ne)
                    verificationCodeInfo.value = null
                }

                // The reply comes in as a raw String and is parsed here, so malformed JSON makes
                // Gson throw inside this callback.
                override fun onSuccess(result: String) {
                    verificationCodeInfo.value =
                        Gson().fromJson(result, CommonResponseStrDTO::class.java)
                }
            })
    }

    /**
     * 登录接口
     */
    fun login(userLoginDTO: UserLoginDTO) {
        HttpRequest.post("/app-api/app-auth/loginByPhone")
            .upJson(Gson().toJson(userLoginDTO))
            .execute(object : MyCommonCallBack<LoginEntity>(true) {
                // status is only ever set to true, once per failed login; setting the same value
                // again still notifies observers.
                override fun onError(ne: ApiException?) {
                    super.onError(ne)
                    status.value = true
                }

                // Only success updates loginEntityInfo, so after a failure it keeps its last
                // value.
                override fun onSuccess(result: LoginEntity) {
                    loginEntityInfo.value = result
                }
            })
    }

    /**
     * 填写邀请码
     */
    fun commitInviteCode(activeCode: String) {
        // The activation code is URL-encoded, so characters like "&" or spaces stay in its value.
        HttpRequest.post("/app-api/app-patient/patient/active?activeCode=${URLEncoder.encode(activeCode, "UTF-8")}")
            .execute(object : MyCommonCallBack<InviteCodeInfoEntity>() {
                // Errors are not overridden here and go to MyCommonCallBack's own handling, so
                // checkInviteCodeRes changes only on success.
                override fun onSuccess(result: InviteCodeInfoEntity) {
                    checkInviteCodeRes.value = result
                }
            })
    }

}
