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
import com.beldavio.common.callback.EmptyCallback
import com.beldavio.common.callback.ErrorCallback
import com.beldavio.common.callback.LoadingCallback
import com.beldavio.common.callback.NoDataCallback
import com.beldavio.common.callback.TimeoutCallback
import com.beldavio.login.R
import com.beldavio.login.entity.request.PhoneCodeDTO
import com.beldavio.login.entity.request.UserLoginDTO
import com.beldavio.login.viewmodel.LoginViewModel
import com.beldavio.mycommon.widget.SelectImageView
import com.beldavio.web.ui.WebAgreementActivity
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.AppSetup
import unnamed.CommonInterceptor
import unnamed.HttpRequest
import unnamed.NotificationHelper
import java.time.Duration

/** The phone and SMS-code login against the backend stand-in, and the agreement links. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, instrumentedPackages = ["com.umeng"])
class LoginActivityTest {
    private lateinit var server: BackendServer
    private val app get() = BaseApplication.getInstance()

    companion object {
        const val PHONE = "13800000000"
        private var interceptorAdded = false
    }

    @Before
    fun setUp() {
        server = BackendServer.start()
        System.setProperty("baseUrl", server.baseUrl())
        // What MainModuleInit.onInitAhead sets up: the router, the token interceptor, LoadSir.
        AppSetup.init(app)
        if (!interceptorAdded) {
            HttpRequest.getInstance().addInterceptor(CommonInterceptor())
            interceptorAdded = true
        }
        LoadSir.beginBuilder()
            .addCallback(ErrorCallback()).addCallback(LoadingCallback()).addCallback(NoDataCallback())
            .addCallback(EmptyCallback(1)).addCallback(TimeoutCallback())
            .setDefaultCallback(SuccessCallback::class.java).commit()
    }

    @After
    fun tearDown() {
        System.clearProperty("baseUrl")
        server.stop()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** A tap, after the click guard's 500 ms since the last one. */
    private fun tap(view: View) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun newUserLogsInWithTheSmsCodeAndGoesOnToBasicInfo() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val phone = login.findViewById<EditText>(R.id.cetMobile)!!
        val code = login.findViewById<EditText>(R.id.cetVerificationCode)!!
        val getCode = login.findViewById<TextView>(R.id.tvGetVerificationCode)!!

        tap(getCode)
        assertEquals(login.getString(R.string.login_please_enter_correct_number), ShadowToast.getTextOfLatestToast())
        phone.setText("1380000")
        tap(getCode)
        assertEquals(login.getString(R.string.login_please_enter_correct_phone_number), ShadowToast.getTextOfLatestToast())
        assertNull(server.smsCode("1380000"))

        phone.setText(PHONE)
        tap(getCode)
        waitFor("the code countdown") { getCode.text.toString() == login.getString(R.string.login_count_down, 59) }
        assertFalse(getCode.isEnabled)
        val sms = server.smsCode(PHONE)!!

        // Without the agreement ticked nothing is sent; a wrong code gets the server's message.
        code.setText(if (sms == "000000") "111111" else "000000")
        tap(login.findViewById(R.id.tvLogin)!!)
        assertEquals(
            login.getString(R.string.login_please_read_agree_platform_agreement_and_policy),
            ShadowToast.getTextOfLatestToast()
        )
        tap(login.findViewById<SelectImageView>(R.id.sivPrivacyPolicySelect)!!)
        tap(login.findViewById(R.id.tvLogin)!!)
        waitFor("the server's error") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertNull(NotificationHelper.token())

        code.setText(sms)
        tap(login.findViewById(R.id.tvLogin)!!)
        waitFor("the patient info") { NotificationHelper.patientInfo().phone == PHONE }
        assertTrue(NotificationHelper.token()!!.isNotEmpty())
        assertEquals(PHONE, NotificationHelper.getPhone())
        assertFalse(NotificationHelper.patientInfo().isFilled)
    }

    @Test
    fun eachAgreementLinkOpensTheWebScreenWithItsUrl() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val links = login.findViewById<TextView>(R.id.tvAgreePrivacyPolicy)!!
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

        val web = Robolectric.buildActivity(WebAgreementActivity::class.java, opened[1]).setup().get()
        val webView = findWebView(web.findViewById(com.beldavio.web.R.id.container)!!)!!
        assertEquals(opened[1].getStringExtra("commonUrl"), shadowOf(webView).lastLoadedUrl)
        assertEquals(View.INVISIBLE, web.findViewById<View>(com.beldavio.web.R.id.tvConfirm)!!.visibility)
    }

    @Test
    fun theActivationScreenSendsOnlyACodeTheServerIssued() {
        val vm = LoginViewModel()
        vm.getPhoneCaptcha(PhoneCodeDTO(PHONE, "86", "2", "1", "1"))
        waitFor("the SMS code") { server.smsCode(PHONE) != null }
        vm.login(UserLoginDTO(PHONE, "86", server.smsCode(PHONE)!!, "2", null))
        waitFor("the login") { vm.loginEntityInfo.value != null }
        NotificationHelper.saveToken(vm.loginEntityInfo.value!!.token)

        val screen = Robolectric.buildActivity(InviteCodeActivity::class.java).setup().get()
        val code = screen.findViewById<EditText>(R.id.cetInviteCode)!!
        code.setText("ABCD1234")
        tap(screen.findViewById(R.id.tvConfirm)!!)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "激活码无效" }

        code.setText(server.issueActivationCode(1))
        tap(screen.findViewById(R.id.tvConfirm)!!)
        waitFor("the refreshed patient info") { NotificationHelper.patientInfo().activeCodeType == 1 }
        assertTrue(screen.isFinishing)
    }

    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findWebView(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
