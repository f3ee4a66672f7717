/*
 * Drives the phone login under Robolectric against the BackendServer that BackendApp starts fresh
 * before each test, from the first-start splash through to the screen that follows login. The
 * first test runs the splash, the phone checks, the SMS code request, the agreement tick, a wrong
 * code and then the right one. Later tests cover the activation-code screen and the agreement
 * links. State passes between steps through the application singleton, the token and patient info
 * held by NotificationHelper, and the codes the server records. Time moves only when the main
 * looper is idled, through tap, waitFor or explicit idleFor calls.
 */
package com.beldavio.login.ui

import android.os.Looper.getMainLooper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.beldavio.base.base.BaseApplication
import com.beldavio.login.BackendApp
import com.beldavio.login.R
import com.beldavio.main.ui.launch.SplashActivity
import com.beldavio.mycommon.R as MycommonR
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.beldavio.user.ui.SetBasicInfoActivity
import com.beldavio.web.ui.WebAgreementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.NotificationHelper
import java.time.Duration

/** The phone and SMS-code login against the backend stand-in, the activation code, the agreement links. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, instrumentedPackages = ["com.umeng"])
class LoginActivityTest : BackendApp() {

    @Test
    fun newUserLogsInWithTheSmsCodeAndGoesOnToBasicInfo() {
        // First start: the splash asks for consent, then (once push has registered) opens the login.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Two seconds of looper time let the splash's delayed consent dialog appear, because it is
        // not shown right at setup.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000))
        // Confirming consent starts push registration, and the half-second idle that follows lets
        // it finish and route to login.
        ShadowDialog.getLatestDialog().findViewById<View>(MycommonR.id.tvConfirm).performClick()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        splash.pause().stop().destroy() // drops its wait for the (app-wide) start event
        // nextStartedActivity takes the intent off the application's queue, and the login screen
        // is built from that same intent so its extras reach it.
        val start = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, start.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, start).setup().get()
        val phone = login.findViewById<EditText>(R.id.cetMobile)!!
        val code = login.findViewById<EditText>(R.id.cetVerificationCode)!!
        val getCode = login.findViewById<TextView>(R.id.tvGetVerificationCode)!!

        // With the phone field empty the get-code tap is refused with the enter-number toast. A
        // seven-digit number then gets the separate correct-phone-number toast.
        tap(getCode)
        assertEquals(login.getString(R.string.login_please_enter_correct_number), ShadowToast.getTextOfLatestToast())
        phone.setText("1380000")
        tap(getCode)
        assertEquals(login.getString(R.string.login_please_enter_correct_phone_number), ShadowToast.getTextOfLatestToast())
        // A null SMS code for the short number shows that no code request reached the server.
        assertNull(server.smsCode("1380000"))

        phone.setText(PHONE)
        tap(getCode)
        // The 59-second countdown text appears only once the code request has gone through, and
        // the button stays disabled while it runs.
        waitFor("the code countdown") { getCode.text.toString() == login.getString(R.string.login_count_down, 59) }
        assertFalse(getCode.isEnabled)
        // The code the server issued is read back here, as the patient would read it from the SMS.
        val sms = server.smsCode(PHONE)!!

        // Without the agreement ticked nothing is sent; a wrong code gets the server's message.
        code.setText(if (sms == "000000") "111111" else "000000")
        tap(login.findViewById(R.id.tvLogin)!!)
        assertEquals(
            login.getString(R.string.login_please_read_agree_platform_agreement_and_policy),
            ShadowToast.getTextOfLatestToast()
        )
        // Once the agreement is ticked, the same wrong code is sent, and the toast must then show
        // the error text the server returned.
        tap(login.findViewById(R.id.sivPrivacyPolicySelect)!!)
        tap(login.findViewById(R.id.tvLogin)!!)
        waitFor("the server's error") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // A failed login must leave no token saved.
        assertNull(NotificationHelper.token())

        code.setText(sms)
        tap(login.findViewById(R.id.tvLogin)!!)
        // Waiting on the saved patient's phone number, rather than on the token, ensures the
        // patient info from after login has been stored.
        waitFor("the patient info") { NotificationHelper.patientInfo().phone == PHONE }
        assertTrue(NotificationHelper.token()!!.isNotEmpty())
        assertEquals(PHONE, NotificationHelper.getPhone())
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SetBasicInfoActivity::class.java.name, next.component!!.className)
        // The new patient's info is not filled yet, and it is handed to the basic-info screen as
        // the loginInfo extra.
        assertFalse(next.getParcelableExtra<PatientInfoEntity>("loginInfo")!!.isFilled)
    }

    @Test
    fun theActivationScreenSendsOnlyACodeTheServerIssued() {
        // BackendApp's logIn saves PHONE's token first, so the activation screen acts for a
        // logged-in patient.
        logIn()
        val screen = Robolectric.buildActivity(InviteCodeActivity::class.java).setup().get()
        val code = screen.findViewById<EditText>(R.id.cetInviteCode)!!
        // A code the server never issued is refused, and the toast must carry the server's
        // message.
        code.setText("ABCD1234")
        tap(screen.findViewById(R.id.tvConfirm)!!)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "激活码无效" }

        // issueActivationCode(1) has the server create a code of type 1. After confirming, the
        // refreshed patient info must show that type and the screen must finish.
        code.setText(server.issueActivationCode(1))
        tap(screen.findViewById(R.id.tvConfirm)!!)
        waitFor("the refreshed patient info") { NotificationHelper.patientInfo().activeCodeType == 1 }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun eachAgreementLinkOpensTheWebScreenWithItsUrl() {
        // The login screen is built without an intent, since only the links in its text are
        // exercised.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val links = login.findViewById<TextView>(R.id.tvAgreePrivacyPolicy)!!
        // Each link in the agreement text is a ClickableSpan. They are clicked in text order with
        // the same view, and each click's started intent is collected, so opened[0] is the usage
        // agreement and opened[1] the privacy one.
        val spans = (links.text as Spanned).getSpans(0, links.text.length, ClickableSpan::class.java)
        val opened = spans.map {
            it.onClick(links)
            shadowOf(app).nextStartedActivity
        }
        assertEquals(
            listOf(
                "https://portal.example/dtx-web/agreement/use_agreement_patient.html",
                "https://portal.example/dtx-web/agreement/privacy_agreement_patient.html"
            ),
            opened.map { it.getStringExtra("commonUrl") }
        )
        assertEquals(WebAgreementActivity::class.java.name, opened[0].component!!.className)

        // The second link's intent is replayed to open the web screen for real.
        val web = Robolectric.buildActivity(WebAgreementActivity::class.java, opened[1]).setup().get()
        // The WebView sits somewhere under the container, so it is found by a depth-first search.
        val webView = findWebView(web.findViewById(com.beldavio.web.R.id.container)!!)!!
        assertEquals(opened[1].getStringExtra("commonUrl"), shadowOf(webView).lastLoadedUrl)
        // Opened from a link, the web screen keeps its confirm button invisible.
        assertEquals(View.INVISIBLE, web.findViewById<View>(com.beldavio.web.R.id.tvConfirm)!!.visibility)
    }

    /**
     * Returns the view itself if it is a WebView. Otherwise it returns the first match among the
     * children in index order, depth first, or null when the subtree has none.
     */
    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findWebView(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
