/*
 * Drives the harvest tab from end to end against a test backend, with a patient logged in before
 * each test. The first test reads the unread counts, opens the rewards screen and a badge, and
 * places scroll pieces until the server refuses one. It then earns the remaining pieces by
 * completing five courses through raw HTTP posts, and finally opens the secret mail. The second
 * test checks only that removing the fragment straight after opening the mail popup lets the
 * delayed step run without throwing.
 */
package com.beldavio.harvest

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.harvest.entity.response.HomeEntity
import com.beldavio.harvest.ui.SecretMailActivity
import com.beldavio.harvest.ui.SecretScrollActivity
import com.beldavio.harvest.ui.achievement.AchievementActivity
import com.beldavio.harvest.viewmodel.HarvestlViewModel
import com.beldavio.journey.JourneyTestSupport.login
import com.beldavio.journey.JourneyTestSupport.pass
import com.beldavio.journey.JourneyTestSupport.texts
import com.beldavio.journey.JourneyTestSupport.waitUntil
import com.beldavio.login.BackendApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.HarvestFragment
import unnamed.HttpRequest
import unnamed.JsonUtils
import unnamed.MyCommonCallBack
import unnamed.PostRequest

/** J17: a new patient's harvest tab, rewards, the secret scroll's pieces and the secret mail. */
@RunWith(RobolectricTestRunner::class)
class HarvestTest : BackendApp() {
    /**
     * This view model lives outside any screen; only reapCount uses it, to read the server's
     * counters directly.
     */
    private val vm = HarvestlViewModel()

    @Before
    fun start() {
        login(server, "13900000171")
    }

    @Test
    fun aNewPatientReadsRewardsUnlocksPiecesAndOpensTheMail() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The fragment comes from its ARouter route and is committed with commitNow, so
        // requireView works on the next line.
        val harvest = ARouter.getInstance().build("/harvest/HarvestFragment").navigation() as Fragment
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, harvest).commitNow()
        val view = harvest.requireView()
        waitUntil { view.findViewById<View>(R.id.tvAchievementNumber)!!.visibility == View.VISIBLE }
        // One achievement (the journey started) and the first two warm stories, unread; one piece.
        assertEquals("3个新收获", view.findViewById<TextView>(R.id.tvAchievementNumber)!!.text.toString())
        assertEquals("1个新碎片", view.findViewById<TextView>(R.id.tvSecretScrollNumber)!!.text.toString())

        view.findViewById<View>(R.id.llAchievement)!!.performClick()
        // nextStartedActivity pops the intent that the click recorded, and building the activity
        // from that intent carries over its extras.
        val rewards = Robolectric.buildActivity(AchievementActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val lists = rewards.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        // Two fragment lists are expected, the achievements first and the warm stories second, as
        // the asserted texts show.
        assertEquals(2, lists.size)
        waitUntil { lists.all { it.adapter!!.itemCount > 1 } }
        pass(100)
        assertEquals(listOf("健康旅程", "启程"), texts(lists[0]).take(2))
        assertEquals(listOf("小林的第一周", "刚确诊时，他也不知所措", "视频"), texts(lists[1]).take(3))
        assertEquals("暖心故事(2)", rewards.findViewById<TextView>(R.id.tvTabWarmStory)!!.text.toString())

        // Opening the badge shows its details and clears its unread mark, on the server too.
        lists[0].findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val details = ShadowDialog.getLatestDialog()
        assertEquals("启程", details.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals("成就", rewards.findViewById<TextView>(R.id.tvTabAchievement)!!.text.toString())
        // Polls the server rather than the UI until achievementCount shows the badge's unread mark
        // is gone.
        waitUntil { reapCount().achievementCount == 0 }

        // The scroll: one piece to place; the first place opens, a second is refused by the server.
        view.findViewById<View>(R.id.llSecretScroll)!!.performClick()
        val scroll = Robolectric.buildActivity(SecretScrollActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val places = scroll.findViewById<ViewGroup>(R.id.llPlaces)!!
        val left = scroll.findViewById<TextView>(R.id.tvPiecesLeft)!!
        // There are four places and one piece in hand. Unlocking the first place drops the count
        // to zero, so the next tap must draw the server's refusal toast.
        waitUntil { places.childCount == 4 && left.text.toString() == "剩余1个碎片" }
        places.getChildAt(0).performClick()
        waitUntil { place(places, 0) == "第1块：已解锁" && left.text.toString() == "剩余0个碎片" }
        places.getChildAt(1).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "碎片不足，完成学习和打卡获得更多碎片吧" }
        assertEquals("第2块：点击解锁", place(places, 1))

        // All five courses bring three more achievements and their pieces: the scroll completes.
        for (course in 101..105) {
            // Each course from 101 to 105 is saved and then marked completed. post returns the
            // data field as JSON text, so a string id arrives wrapped in quotes, and trim removes
            // them before the id is sent back.
            val record = post("media/save", mapOf("mediaId" to course, "type" to "0", "module" to "1"))
            post("media/update", mapOf("id" to record.trim('"'), "isCompleted" to 1))
        }
        pass(600) // past the tap guard on the refused place
        // Places two to four (children 1 to 3) are unlocked in turn with the pieces the courses
        // brought, and each tap waits for its own label.
        for (i in 1..3) {
            places.getChildAt(i).performClick()
            waitUntil { place(places, i) == "第${i + 1}块：已解锁" }
        }

        // The harvest tab then shows the mail entry and the mail popup once; the mail opens.
        host.pause().resume()
        // The mail entry is awaited after the pause and resume above; the latest dialog must then
        // be the mail popup, recognised by its tvOpen view.
        waitUntil { view.findViewById<View>(R.id.llSecretMail)!!.visibility == View.VISIBLE }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvOpen) != null)
        waitUntil { reapCount().mailStatus == 1 }
        // 600 ms is more than ViewClickHelper's 500 ms MIN_CLICK_INTERVAL, so a tap guard of that
        // length has cleared.
        pass(600)
        view.findViewById<View>(R.id.llSecretMail)!!.performClick()
        val mail = Robolectric.buildActivity(SecretMailActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val page = mail.findViewById<WebView>(R.id.tvContent)!!
        // The WebView's content is read from its Robolectric shadow's last loadDataWithBaseURL
        // call, polling until it holds the expected greeting.
        waitUntil { shadowOf(page).lastLoadDataWithBaseURL?.data?.contains("致勇敢的你") == true }
    }

    @Test
    fun leavingTheTabRightAfterOpeningTheMailIsSafe() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val harvest = ARouter.getInstance().build("/harvest/HarvestFragment").navigation() as HarvestFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, harvest).commitNow()
        // This test has no assertion: it fails only if showing the popup, tapping open, removing
        // the fragment or the delayed step throws.
        harvest.showMailDialog()
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOpen))
        host.supportFragmentManager.beginTransaction().remove(harvest).commitNow()
        pass(400) // past the popup's 300 ms before the envelope flies to the mail entry
    }

    private fun reapCount(): HomeEntity {
        // Clearing the value first makes waitUntil wait for this call's reply instead of returning
        // on an earlier one.
        vm.homeEntityInfo.value = null
        vm.getHomeReapCount()
        waitUntil { vm.homeEntityInfo.value != null }
        return vm.homeEntityInfo.value!!
    }

    private fun place(places: ViewGroup, i: Int) = (places.getChildAt(i) as TextView).text.toString()

    /** The player's calls: answers the reply's data as JSON text. */
    private fun post(path: String, body: Map<String, Any>): String {
        // Set by the callback; waitUntil keeps idling the main looper until it is.
        var reply: String? = null
        (HttpRequest.post("/app-api/app-patient/$path").upJson(JsonUtils.toJson(body)) as PostRequest)
            .execute(object : MyCommonCallBack<String>() {
                override fun onSuccess(data: String) {
                    reply = data
                }
            })
        waitUntil { reply != null }
        // Only the reply's data member is returned, re-serialized, so a string keeps its quotes
        // and a number comes back as its digits.
        return JsonUtils.toJson(com.google.gson.JsonParser.parseString(reply).asJsonObject["data"])
    }
}
