package com.beldavio.login

import android.os.Looper.getMainLooper
import android.view.View
import com.beldavio.base.base.BaseApplication
import com.beldavio.login.entity.request.PhoneCodeDTO
import com.beldavio.login.entity.request.UserLoginDTO
import com.beldavio.login.viewmodel.LoginViewModel
import backend.BackendServer
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import unnamed.NotificationHelper
import java.time.Duration

/**
 * The app (set up at its start by MainModuleInit) pointed at a fresh backend stand-in for each test.
 */
abstract class BackendApp {
    protected lateinit var server: BackendServer
    protected val app: BaseApplication get() = BaseApplication.getInstance()

    companion object {
        const val PHONE = "13800000000"
    }

    @Before
    fun startServer() {
        server = BackendServer.start()
        // JUnit runs a superclass @Before before a subclass one, so the url is set before any test
        // logs in.
        System.setProperty("baseUrl", server.baseUrl())
    }

    @After
    fun stopServer() {
        // Cleared, so no later test reaches this stopped server.
        System.clearProperty("baseUrl")
        server.stop()
    }

    protected fun waitFor(what: String, condition: () -> Boolean) {
        // 300 rounds of 50 ms looper time plus 10 ms real sleep.
        for (i in 0 until 300) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** A tap, after the click guard's 500 ms since the last one. */
    protected fun tap(view: View) {
        // 600 ms clears the 500 ms guard even right after another tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        // Runs whatever the click posted before the test looks at the result.
        shadowOf(getMainLooper()).idle()
    }

    /** Logs PHONE in through the login view model and keeps the token, as the login screen does. */
    protected fun logIn() {
        val vm = LoginViewModel()
        vm.getPhoneCaptcha(PhoneCodeDTO(PHONE, "86", "2", "1", "1"))
        waitFor("the SMS code") { server.smsCode(PHONE) != null }
        vm.login(UserLoginDTO(PHONE, "86", server.smsCode(PHONE)!!, "2", null))
        waitFor("the login") { vm.loginEntityInfo.value != null }
        NotificationHelper.saveToken(vm.loginEntityInfo.value!!.token)
    }
}
