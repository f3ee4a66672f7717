package com.beldavio.journey

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.common.callback.EmptyCallback
import com.beldavio.common.callback.ErrorCallback
import com.beldavio.common.callback.LoadingCallback
import com.beldavio.common.callback.NoDataCallback
import com.beldavio.common.callback.TimeoutCallback
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.beldavio.base.base.BaseApplication
import org.robolectric.Shadows.shadowOf
import unnamed.AppSetup
import unnamed.CommonInterceptor
import unnamed.HttpRequest
import unnamed.JsonUtils
import unnamed.MyCommonCallBack
import unnamed.NotificationHelper
import backend.BackendServer
import java.time.Duration

/** A new patient logged in against the backend stand-in, and the journey tab on its own. */
object JourneyTestSupport {
    /**
     * HttpRequest.getInstance() is shared across logins and tests, so the interceptor is added
     * only once and never stacked.
     */
    private var interceptorAdded = false

    /** Runs the main looper until the condition holds (answers arrive from the stand-in's threads). */
    fun waitUntil(condition: () -> Boolean) {
        // 500 rounds with at least 10 ms sleep each: about 5 s or more before giving up.
        for (i in 0 until 500) {
            if (condition()) return
            // Runs what the network threads posted to the main thread, such as callbacks.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One last check, so a failure reports "timed out".
        assertTrue("timed out", condition())
    }

    /** Lets time pass on the main looper (layout frames, click intervals). */
    fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun post(path: String, body: Map<String, String?>): JsonObject {
        var reply: String? = null
        HttpRequest.post(path).upJson(JsonUtils.toJson(body)).execute(object : MyCommonCallBack<String>() {
            override fun onSuccess(data: String) {
                reply = data
            }
        })
        // Only success is handled: an error reply leaves reply null and ends in the timeout.
        waitUntil { reply != null }
        return JsonParser.parseString(reply).asJsonObject
    }

    /** Starts the app's services and logs a new patient in with the SMS code the stand-in issued. */
    fun login(server: BackendServer, phone: String) {
        // What MainModuleInit.onInitAhead does at app start.
        AppSetup.init(RuntimeEnvironment.getApplication() as BaseApplication)
        // Rebuilt on each login with the callbacks the screens expect.
        LoadSir.beginBuilder()
            .addCallback(ErrorCallback()).addCallback(LoadingCallback()).addCallback(NoDataCallback())
            .addCallback(EmptyCallback(1)).addCallback(TimeoutCallback())
            .setDefaultCallback(SuccessCallback::class.java).commit()
        if (!interceptorAdded) {
            HttpRequest.getInstance().addInterceptor(CommonInterceptor())
            interceptorAdded = true
        }
        post("/app-api/app-auth/phoneCaptcha", mapOf("phoneNumber" to phone, "areaNo" to "86"))
        val login = post("/app-api/app-auth/loginByPhone",
            mapOf("username" to phone, "areaNo" to "86", "captcha" to server.smsCode(phone), "orgNo" to "2"))
        NotificationHelper.saveToken(login["data"].asJsonObject["token"].asString)
    }

    /** The journey tab, created through its route as the main screen does, once its data is shown. */
    fun openJourney(): Fragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ARouter.getInstance().build("/journey/JourneyFragment").navigation() as Fragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The progress percentage is the last thing filled in, so a text ending in "%" means the
        // data is shown.
        waitUntil { texts(fragment.requireView()).any { it.endsWith("%") } }
        pass(100)
        return fragment
    }

    /**
     * Depth first, in child order. Views that are not visible, and everything inside them, give
     * nothing.
     */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The first match depth first, or null. The sequence stops searching at that match.
     */
    fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }
}
