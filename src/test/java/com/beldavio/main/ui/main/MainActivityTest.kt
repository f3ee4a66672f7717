/*
 * Checks a logged-in patient's main screen against a fresh BackendServer. It covers the home tab
 * filled from the server, switching between tabs, and the reward queue kept in
 * NotificationHelper's push extras. Each test logs in with raw OkHttp calls through logIn and
 * post, bypassing the app's client, so the token and patient info are saved before MainActivity is
 * built. A queued reward is opened when the screen starts, the next one on a later resume, and
 * opened rewards leave the queue.
 */
package com.beldavio.main.ui.main

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.core.LogisticsCenter
import com.beldavio.common.adapter.CommonPagerAdapter
import com.beldavio.harvest.ui.GetAchievementActivity
import com.beldavio.harvest.ui.GetPiecesActivity
import com.beldavio.login.BackendApp
import com.beldavio.main.R
import com.beldavio.main.widget.HomeBottomTab
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.beldavio.mycommon.entity.response.PushExtrasEntity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DateTimeUtils
import unnamed.NotificationHelper
import java.util.Date

/** The main screen of a logged-in patient: the home tab with the server's data, the tabs, the reward queue. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : BackendApp() {

    @Test
    fun homeTabShowsTheServersDataTabsSwitchAndAQueuedRewardOpensOnce() {
        logIn("13800000007")
        val today = DateTimeUtils.date2String(Date(), "yyyy-MM-dd")
        // Queues one type 3 reward dated today before the screen starts, so it opens on the first
        // start.
        NotificationHelper.savePushExtras(listOf(PushExtrasEntity().apply { messageType = "3"; time = today }))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main.get()
        val helpLine = activity.findViewById<TextView>(R.id.tvHelpLine)!!
        // idle() runs only tasks already due, so this polls up to 200 times with 20 ms real
        // sleeps, about 4 s, until the help line is filled. That is taken as the sign that the
        // server's home data has arrived.
        for (i in 0 until 200) {
            if (helpLine.text.isNotEmpty()) break
            shadowOf(getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Home tab with today's learning, the punch status, the progress and the help line.
        val pager = activity.findViewById<ViewPager>(R.id.cvpContent)!!
        // The first pager page must be the class the router maps to the home path.
        assertEquals(LogisticsCenter.routes()["/home/HomeFragment"], (pager.adapter as CommonPagerAdapter).getItem(0).javaClass)
        assertEquals("帮助热线：400-800-6620", helpLine.text.toString())
        // A new patient's progress is 0%.
        assertEquals("0%", activity.findViewById<TextView>(R.id.cpvProgressView)!!.text.toString())
        assertEquals("认识情绪与康复", activity.findViewById<TextView>(R.id.tvLearnTitle)!!.text.toString())
        assertEquals("去打卡", activity.findViewById<TextView>(R.id.tvClockStatus)!!.text.toString())
        // Not bought yet: the buy entry shows.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cvBuyIcon)!!.visibility)

        // The queued reward opened the achievement screen over the main screen, and left the queue.
        val reward = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(GetAchievementActivity::class.java.name, reward.component!!.className)
        val rewardScreen = Robolectric.buildActivity(GetAchievementActivity::class.java, reward).setup().get()
        // The reward screen receives status 3 from the queued messageType and plays its animation.
        assertEquals("3", rewardScreen.status)
        assertTrue(rewardScreen.isShowAnim)
        assertTrue(NotificationHelper.getPushExtras().isEmpty())
        // Back on the main screen it does not open again (today's punch check belongs to the punch clock).
        activity.requestPunchNoticeDay = today
        // Pausing and resuming runs the main screen's resume checks again without rebuilding it.
        main.pause().resume()
        // Nothing is started on this resume, because the reward queue is already empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        // Each tab the router has a page for shows that page.
        val routes = listOf(
            "/home/HomeFragment", "/journey/JourneyFragment", "/mindfulness/MindFulNessFragment",
            "/punchclock/PunchTheClockHomeFragment", "/harvest/HarvestFragment"
        )
        val tabs = activity.findViewById<HomeBottomTab>(R.id.hbtTab)!!
        // Goes through the tabs from last to first, so each click leaves a different page. Child
        // index i of the tab bar matches routes[i], and a route the router has no page for is
        // skipped.
        for (tab in routes.indices.reversed()) {
            val page = LogisticsCenter.routes()[routes[tab]] ?: continue
            tabs.getChildAt(tab).performClick()
            shadowOf(getMainLooper()).idle()
            // After the click, the page at the pager's current item must be the routed class.
            assertEquals(page, (pager.adapter as CommonPagerAdapter).getItem(pager.currentItem).javaClass)
        }
    }

    @Test
    fun aPieceGoesBeforeAnAchievementAndAnAchievementOfAnotherDayIsDropped() {
        logIn("13800000008")
        val today = DateTimeUtils.date2String(Date(), "yyyy-MM-dd")
        // Queued in the order achievement of another day, achievement of today, piece of today.
        // The piece is expected first although it is queued last, the old achievement never opens,
        // and after one resume the queue is empty.
        NotificationHelper.savePushExtras(listOf(
            PushExtrasEntity().apply { messageType = "4"; time = "2020-01-01" },
            PushExtrasEntity().apply { messageType = "3"; time = today },
            PushExtrasEntity().apply { messageType = "6"; time = today }
        ))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The first screen started over the main screen is the pieces screen.
        assertEquals(GetPiecesActivity::class.java.name, app.nextStartedActivity.component!!.className)

        main.pause().resume()
        // The one resume brings up the achievement of today.
        val achievement = app.nextStartedActivity
        assertEquals(GetAchievementActivity::class.java.name, achievement.component!!.className)
        assertEquals("3", achievement.getStringExtra("status"))
        assertTrue(NotificationHelper.getPushExtras().isEmpty())
    }

    /** Logs in as the login screen would: SMS code, token and the patient's info saved. */
    private fun logIn(phone: String) {
        // phoneCaptcha makes the server hold a code, which smsCode then reads back for the login
        // request.
        post("/app-api/app-auth/phoneCaptcha", """{"phoneNumber":"$phone","areaNo":"86"}""")
        val login = post("/app-api/app-auth/loginByPhone", """{"username":"$phone","captcha":"${server.smsCode(phone)}"}""")
        // The saved token becomes the Authorization header of every later post.
        NotificationHelper.saveToken(login.getAsJsonObject("data").get("token").asString)
        val info = post("/app-api/app-patient/patient/getPatientInfo", "{}").getAsJsonObject("data")
        // The patient info is stored as the login screen would store it, so MainActivity starts as
        // a logged-in patient.
        NotificationHelper.savePatientInfo(Gson().fromJson(info, PatientInfoEntity::class.java))
    }

    /**
     * The leading slash is dropped and the path is appended to baseUrl, and an absent token sends
     * an empty Authorization header. use closes the response after its body is parsed as a JSON
     * object.
     */
    private fun post(path: String, json: String): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + path.removePrefix("/"))
            .header("Authorization", NotificationHelper.token() ?: "")
            .post(RequestBody.create(MediaType.get("application/json"), json)).build()
        OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }
}
