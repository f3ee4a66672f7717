/*
 * Drives the pay screen for a freshly logged-in unpaid patient, checking the displayed prices and
 * the results of Alipay and WeChat Pay attempts. open logs in with a phone captcha over raw HTTP,
 * stores the token and patient info in NotificationHelper, then builds PayActivity; stop tears
 * that screen down after each test. The pay SDK classes take their next result from the test
 * (setNextResultStatus, answerNextWith). waitFor and settle advance the main looper's clock in 250
 * ms steps so the screen's status checks can run while the server answers.
 */
package com.beldavio.pay

import android.content.pm.PackageInfo
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.beldavio.depatient.wxapi.WXPayEntryActivity
import com.beldavio.login.BackendApp
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.beldavio.pay.ui.PayActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.NotificationHelper
import java.time.Duration

/** An unpaid patient on the pay screen: the server's price, Alipay and WeChat Pay through their stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PayTest : BackendApp() {
    private var screen: ActivityController<PayActivity>? = null

    @After
    fun stop() {
        // The controller is null when a test failed before open; otherwise the screen is paused,
        // stopped and destroyed so it does not stay running after the test.
        screen?.pause()?.stop()?.destroy()
    }

    @Test
    fun alipayCancelledOrPaidInAlipayWithoutTheServersConfirmationEndsUnpaid() {
        val pay = open("13800000031")
        // The server's price and original price are shown with two decimals.
        assertEquals("198.00", pay.findViewById<TextView>(R.id.ctv_money)!!.text.toString())
        assertEquals("398.00", pay.findViewById<TextView>(R.id.ctv_money_original_price)!!.text.toString())

        // Alipay is preselected; the stand-in answers "cancelled": no status check, nothing said.
        pay.findViewById<View>(R.id.tvConfirm)!!.performClick()
        // 30 steps of 250 ms give 7.5 s of looper time, long enough for any status check to have
        // posted a toast.
        settle(30)
        // A null latest toast means nothing was shown, so a cancelled payment produces no message.
        assertNull(ShadowToast.getTextOfLatestToast())

        // The user pays in Alipay, but the server never hears of it: the polling gives up unpaid.
        PayTask.setNextResultStatus("9000")
        pay.findViewById<View>(R.id.tvConfirm)!!.performClick()
        // The failure toast comes only after the 1 s status checks give up, so this wait can span
        // many steps.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        assertFalse(pay.isFinishing)
        // patient() asks the server directly, confirming the server still records the patient as
        // needing to buy.
        assertTrue(patient().needBuy())
    }

    @Test
    fun weChatPayCancelledEndsUnpaidAndAnOrderThePlatformReportsPaidShowsThePaidResult() {
        val app = RuntimeEnvironment.getApplication()
        // Registers a package under the WeChat package name, so the screen's installed-app check
        // finds WeChat.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val pay = open("13800000032")
        pay.findViewById<View>(R.id.ll_wxpay)!!.performClick()

        // WeChat answers "cancelled" in the app's WXPayEntryActivity: no status check.
        pay.findViewById<View>(R.id.tvConfirm)!!.performClick()
        // Waits for both the SDK request and the started activity, because the result reaches the
        // app only through that activity.
        waitFor { WXAPIFactory.sentRequests().isNotEmpty() && shadowOf(app).peekNextStartedActivity() != null }
        // The started intent is handed to WXPayEntryActivity, which handles the cancel answer and
        // finishes itself.
        val cancelled = Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(cancelled.isFinishing)
        settle(30)
        assertNull(ShadowToast.getTextOfLatestToast())

        // Paid in WeChat: the screen polls the unpaid order until the platform reports it paid.
        WXAPIFactory.answerNextWith(0)
        pay.findViewById<View>(R.id.tvConfirm)!!.performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // Five steps, 1.25 s of looper time, with the order still unpaid show no toast, so the
        // screen keeps polling instead of failing.
        settle(5)
        assertNull(ShadowToast.getTextOfLatestToast())
        // Marking the order paid on the server lets the next status check report success and close
        // the screen.
        server.payLatestOrder("13800000032")
        waitFor { pay.isFinishing }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        // The patient info stored in NotificationHelper was refreshed too, not just the server's
        // copy.
        assertFalse(NotificationHelper.patientInfo().needBuy())
    }

    private fun open(phone: String): PayActivity {
        post("/app-api/app-auth/phoneCaptcha", """{"phoneNumber":"$phone","areaNo":"86"}""")
        val login = post("/app-api/app-auth/loginByPhone", """{"username":"$phone","captcha":"${server.smsCode(phone)}"}""")
        // The token must be saved first, because post sends it as Authorization on the
        // getPatientInfo call below.
        NotificationHelper.saveToken(login.getAsJsonObject("data").get("token").asString)
        NotificationHelper.savePatientInfo(patient())
        screen = Robolectric.buildActivity(PayActivity::class.java).setup()
        return screen!!.get()
    }

    private fun patient(): PatientInfoEntity =
        Gson().fromJson(post("/app-api/app-patient/patient/getPatientInfo", "{}").getAsJsonObject("data"), PatientInfoEntity::class.java)

    /** Lets the main looper's clock run (status checks are 1 s apart) while the server answers. */
    private fun waitFor(condition: () -> Boolean) {
        // Up to 1000 steps of 250 ms, about 250 s of looper time, before the final assert reports
        // a timeout.
        for (i in 0 until 1000) {
            if (condition()) return
            settle(1)
        }
        assertTrue("timed out", condition())
    }

    private fun settle(steps: Int) = repeat(steps) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250))
        // The short real sleep gives the server time to answer between looper steps.
        Thread.sleep(10)
    }

    private fun post(path: String, json: String): JsonObject {
        // The leading slash is dropped because the path is appended straight to baseUrl; with no
        // token stored, an empty Authorization header is sent.
        val request = Request.Builder().url(server.baseUrl() + path.removePrefix("/"))
            .header("Authorization", NotificationHelper.token() ?: "")
            .post(RequestBody.create(MediaType.get("application/json"), json)).build()
        // Returning from inside use closes the response after its body is parsed.
        OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }
}
