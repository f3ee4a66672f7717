/*
 * Covers the settings screens against the server from BackendApp. The first test covers the push
 * switch, version, update check, about-us and logout. The second logs off the account with a
 * wrong, then a right, SMS code, and the third changes the phone. setUp prepares the app, the HTTP
 * interceptor and LoadSir, then logs in directly over HTTP and stores the token and phone the way
 * the login screen does. Activities are built with Robolectric, and waits or looper idles let
 * their requests and callbacks finish before assertions.
 */
package com.beldavio.user.ui.set

import android.content.Intent
import android.os.Looper.getMainLooper
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.jpush.android.api.JPushInterface
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.callback.LoadingCallback
import com.beldavio.common.callback.TimeoutCallback
import com.beldavio.login.BackendApp
import com.beldavio.mycommon.widget.PhoneCode
import com.beldavio.user.R
import com.beldavio.user.ui.set.account.AccountLogoutActivity
import com.beldavio.user.ui.set.phone.ModifyPhoneActivity
import com.beldavio.user.ui.set.phone.ModifyPhoneCodeActivity
import com.beldavio.user.viewmodel.AccountViewModel
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppSetup
import unnamed.CommonInterceptor
import unnamed.HttpRequest
import unnamed.KvManager
import unnamed.NotificationHelper
import java.net.HttpURLConnection
import java.net.URL

/** Settings, log out, log off the account and change the phone, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, instrumentedPackages = ["com.umeng"])
class SettingsTest : BackendApp() {

    companion object {
        /**
         * Only the phone-change test uses this number. It must differ from PHONE, or the change
         * would not be a change.
         */
        const val NEW_PHONE = "13900000000"
        /**
         * It lives in the companion object, so it persists across tests and the interceptor is
         * added once, not once per setUp.
         */
        private var interceptorAdded = false
    }

    @Before
    fun setUp() {
        AppSetup.init(app)
        if (!interceptorAdded) {
            HttpRequest.getInstance().addInterceptor(CommonInterceptor())
            interceptorAdded = true
        }
        // Registers the loading and timeout callbacks before any test builds a screen.
        LoadSir.beginBuilder().addCallback(LoadingCallback()).addCallback(TimeoutCallback())
            .setDefaultCallback(SuccessCallback::class.java).commit()
        // A logged-in user, as the login screen leaves one.
        NotificationHelper.saveToken(login(PHONE).get("data").asJsonObject.get("token").asString)
        // The log-off screen sends its code to the stored number, which is why the test later
        // reads server.smsCode(PHONE).
        NotificationHelper.savePhone(PHONE)
    }

    /** The server's reply to an SMS login, as the login screen makes it. */
    private fun login(phone: String): JsonObject {
        // The captcha request comes first, because it creates the code that server.smsCode reads
        // for the login body.
        call("/app-api/app-auth/phoneCaptcha", """{"phoneNumber":"$phone","areaNo":"86"}""")
        return call("/app-api/app-auth/loginByPhone",
            """{"username":"$phone","areaNo":"86","captcha":"${server.smsCode(phone)}","orgNo":"2"}""")
    }

    private fun call(path: String, json: String, token: String? = null): JsonObject {
        // substring(1) drops the path's leading slash, which relies on baseUrl ending in one; "/a"
        // is appended as "a".
        val http = URL(server.baseUrl() + path.substring(1)).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        token?.let { http.setRequestProperty("Authorization", it) }
        http.outputStream.use { it.write(json.toByteArray()) }
        // HttpURLConnection throws from inputStream on status 400 or above, so error replies are
        // read from errorStream. Both are parsed as a JSON object, and a non-JSON body fails here.
        val stream = if (http.responseCode < 400) http.inputStream else http.errorStream
        return JsonParser.parseString(stream.reader().readText()).asJsonObject
    }

    /**
     * Throws if no dialog has been shown or the view is missing from it.
     */
    private fun dialogView(id: Int): TextView = ShadowDialog.getLatestDialog().findViewById(id)!!

    private fun enterCode(activity: android.app.Activity, code: String) {
        activity.findViewById<EditText>(R.id.et_code)!!.setText(code)
        // Idling runs the input's listeners on the main looper before the caller waits for the
        // result.
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun settingsSwitchesPushShowsTheServersVersionAndAboutUsAndLogsOut() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val notice = settings.findViewById<Switch>(R.id.noticeSwitch)!!
        // Push starts enabled. One click stores false under the KV key (whose default is true) and
        // stops JPush.
        assertTrue(notice.isChecked)
        notice.performClick()
        assertFalse(KvManager.getInstance().getKv().decodeBool("isJpushNoticeEnable", true))
        assertTrue(JPushInterface.isPushStopped(app))
        assertEquals("V0.10.8", settings.findViewById<TextView>(R.id.tvVersionValue)!!.text.toString())

        tap(settings.findViewById(R.id.llCheckUpdate)!!)
        // With no release published, the check reports the latest version. After releaseApp, the
        // same tap shows the server's title and notes.
        waitFor("the update check") { ShadowToast.getTextOfLatestToast() == settings.getString(R.string.user_update_latest) }
        server.releaseApp("V0.11.0", "修复已知问题", "https://app.example/download/patient-0.11.0.apk")
        tap(settings.findViewById(R.id.llCheckUpdate)!!)
        waitFor("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("发现新版本 V0.11.0", dialogView(R.id.tvTitle).text.toString())
        assertEquals("修复已知问题", dialogView(R.id.tvContent).text.toString())
        // Dismissed so that the next latest dialog is the logout confirmation.
        ShadowDialog.getLatestDialog().dismiss()

        tap(settings.findViewById(R.id.llAboutUs)!!)
        val aboutUs = Robolectric.buildActivity(AboutUsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val vm = ViewModelProvider(aboutUs)[AccountViewModel::class.java]
        // ViewModelProvider on the same activity returns the AccountViewModel the screen uses, so
        // this waits on the screen's own data.
        waitFor("about us") { vm.aboutUsData.value != null }

        tap(settings.findViewById(R.id.tvLoginOut)!!)
        tap(dialogView(R.id.tvConfirm))
        // No wait is needed: confirming logout clears the token at once, finishes settings and
        // starts the login screen.
        assertNull(NotificationHelper.token())
        assertTrue(settings.isFinishing)
        val next = shadowOf(app).nextStartedActivity
        assertEquals("com.beldavio.login.ui.LoginActivity", next.component!!.className)
    }

    @Test
    fun logOffIsRefusedWithAWrongCodeAndWithTheRightOneTheAccountIsGone() {
        val logoff = Robolectric.buildActivity(AccountLogoutActivity::class.java).setup().get()
        waitFor("the code sent") { ShadowToast.getTextOfLatestToast() == logoff.getString(R.string.user_code_send_success) }
        val code = server.smsCode(PHONE)!!
        // Picks a code that always differs from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        enterCode(logoff, if (code == "000000") "111111" else "000000")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误" }

        // Clears the wrong digits so the right code goes into an empty field.
        logoff.findViewById<PhoneCode>(R.id.pcCode)!!.clearCode()
        enterCode(logoff, code)
        waitFor("the log-off dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        tap(dialogView(R.id.tvConfirm))
        waitFor("the log-off") { NotificationHelper.token() == null }
        assertEquals(logoff.getString(R.string.user_account_cancelled), ShadowToast.getTextOfLatestToast())
        // A fresh login for the cancelled number is refused with this message.
        assertEquals("该账号已注销", login(PHONE).get("msg").asString)
    }

    @Test
    fun changingThePhoneWithTheCodeSentToTheNewNumberStoresTheNewPhoneAndToken() {
        val oldToken = NotificationHelper.token()
        val modify = Robolectric.buildActivity(ModifyPhoneActivity::class.java).setup().get()
        modify.findViewById<EditText>(R.id.cetMobile)!!.setText(NEW_PHONE)
        tap(modify.findViewById(R.id.tvConfirm)!!)
        var next: Intent? = null
        // nextStartedActivity pops the intent, so it is kept in the same poll that sees it.
        waitFor("the code screen") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(NEW_PHONE, next!!.getStringExtra("phone"))

        val codeScreen = Robolectric.buildActivity(ModifyPhoneCodeActivity::class.java, next).setup().get()
        enterCode(codeScreen, server.smsCode(NEW_PHONE)!!)
        waitFor("the new phone") { NotificationHelper.getPhone() == NEW_PHONE }
        // The change yields a new token that replaces the stored one.
        assertNotEquals(oldToken, NotificationHelper.token())
        assertTrue(codeScreen.isFinishing)
        // The new token reads the patient, now under the new number, which also logs in.
        val info = call("/app-api/app-patient/patient/getPatientInfo", "{}", NotificationHelper.token())
        assertEquals(NEW_PHONE, info.get("data").asJsonObject.get("phone").asString)
        // The new number can now log in by SMS.
        assertTrue(login(NEW_PHONE).get("success").asBoolean)
    }
}
