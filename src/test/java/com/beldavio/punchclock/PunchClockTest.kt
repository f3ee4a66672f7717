/*
 * Walks through the punch clock tab and the five-step target wizard for a new patient on the test
 * server. Started screens are not launched by Robolectric, so next takes the app's last started
 * intent, checks its class and builds that activity from it. waitFor pumps the main looper until
 * the server's answers arrive. Helpers read the server's behaviour list through a fresh
 * PunchViewModel, show the tab in a bare host, and create a finished target directly with two
 * createPunchTarget calls.
 */
package com.beldavio.punchclock

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.journey.JourneyTestSupport
import com.beldavio.login.BackendApp
import com.beldavio.mycommon.entity.request.PunchSaveDTO
import com.beldavio.mycommon.service.PunchService
import com.beldavio.mycommon.widget.PunchclockEditText
import com.beldavio.punchclock.adapter.TargetBehaviourAdapter
import com.beldavio.punchclock.ui.history.PunchclockHistoryActivity
import com.beldavio.punchclock.ui.target.PunchclockTargetSetActivity
import com.beldavio.punchclock.ui.target.PunchclockTargetSetStepFiveActivity
import com.beldavio.punchclock.ui.target.PunchclockTargetSetStepFourActivity
import com.beldavio.punchclock.ui.target.PunchclockTargetSetStepOneActivity
import com.beldavio.punchclock.ui.target.PunchclockTargetSetStepThreeActivity
import com.beldavio.punchclock.ui.target.PunchclockTargetSetStepTwoActivity
import com.beldavio.punchclock.viewmodel.PunchViewModel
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
import org.robolectric.shadows.ShadowToast
import unnamed.NotificationHelper
import unnamed.PunchTheClockHomeFragment
import java.util.concurrent.CountDownLatch

/** The punch clock tab and the target wizard against the backend stand-in, as a new patient. */
@RunWith(RobolectricTestRunner::class)
class PunchClockTest : BackendApp() {

    @Before
    fun start() {
        JourneyTestSupport.login(server, "13900000011")
    }

    private fun waitFor(condition: () -> Boolean) {
        // Up to 300 rounds of idling and a 10 ms sleep, about 3 s of real time, before failing.
        for (i in 0 until 300) {
            shadowOf(getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Builds the screen the app started last; it must be of the given class. */
    private fun <T : Activity> next(cls: Class<T>): T {
        // nextStartedActivity removes the intent from the queue, so each started screen is taken
        // once; peekNextStartedActivity elsewhere only looks.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun Activity.adapter() = findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as TargetBehaviourAdapter

    /** Taps the label (or the delete icon) of one list entry, as the finger would. */
    private fun Activity.tapItem(position: Int, id: Int = R.id.tvContent) {
        val list = findViewById<RecyclerView>(R.id.recyclerView)!!
        // The list is measured and laid out by hand at 1080 px wide with unbounded height, so
        // every entry gets a view holder; otherwise findViewHolderForAdapterPosition could return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        // Runs work the click posted, such as list updates or toasts.
        shadowOf(getMainLooper()).idle()
    }

    private fun serverBehaviours(): List<String> {
        // A fresh view model fetches the list again, so the names reflect the server and not a
        // screen's copy.
        val model = PunchViewModel()
        model.getCriticalBehavior()
        waitFor { model.criticalBehaviorInfo.value != null }
        return model.criticalBehaviorInfo.value!!.map { it.name }
    }

    private fun showTab(): PunchTheClockHomeFragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = PunchTheClockHomeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The tab counts as ready once its home entity has arrived from the server.
        waitFor { fragment.punchHomeEntity != null }
        return fragment
    }

    @Test
    fun aNewPatientSetsATargetThroughTheWizardAndAnUnfinishedOneResumes() {
        // No target yet: the tab offers a new one, which opens the wizard.
        val tab = showTab()
        // clContent2 is the state expected when the patient has no target.
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.clContent2)!!.visibility)
        tab.requireView().findViewById<View>(R.id.tvOpenNewTarget)!!.performClick()
        val targetSet = next(PunchclockTargetSetActivity::class.java)
        waitFor { targetSet.findViewById<View>(R.id.clContent)!!.visibility == View.VISIBLE }
        targetSet.click(R.id.tvReplace)

        val one = next(PunchclockTargetSetStepOneActivity::class.java)
        // Both the behaviour list and the target id from the entry call must be present before any
        // confirm.
        waitFor { one.adapter().itemCount > 0 && one.clockTargetId.isNotEmpty() }
        // Nothing chosen: the step refuses to go on.
        one.click(R.id.tvConfirm)
        assertEquals(one.getString(R.string.punchclock_please_select_behavior), ShadowToast.getTextOfLatestToast())
        // With no intent queued, the step did not open step two.
        assertNull(shadowOf(app).peekNextStartedActivity())

        // An own behaviour is added to the server's list, and deleting it takes it out again.
        one.findViewById<PunchclockEditText>(R.id.etBehaviour)!!.apply { setText("饭后马上躺下") }
            .onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The added behaviour is expected at the head of the list.
        waitFor { one.adapter().data.first().name == "饭后马上躺下" }
        assertTrue("饭后马上躺下" in serverBehaviours())
        // Deletes entry 0, the behaviour just added.
        one.tapItem(0, R.id.ivDelete)
        waitFor { "饭后马上躺下" !in serverBehaviours() }

        // At most three behaviours can be chosen.
        (0..3).forEach { one.tapItem(it) }
        // Taps on entries 0 to 3: the fourth is refused with a toast, leaving three selected.
        assertEquals(3, one.adapter().data.count { it.isSelect })
        assertEquals(one.getString(R.string.punchclock_can_only_select_3_options), ShadowToast.getTextOfLatestToast())
        one.click(R.id.tvConfirm)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // The step-two intent is taken and dropped, so step two is reached only through the
        // server's notice below.
        shadowOf(app).nextStartedActivity // step two, opened by step one

        // Leaving here and coming back: the server's notice resumes at step two with what was chosen.
        val service = ARouter.getInstance().build("/punch/PunchServiceImpl").navigation() as PunchService
        service.getClockNotice()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val two = next(PunchclockTargetSetStepTwoActivity::class.java)
        // Step two receives the same target id, step 1 recorded as done, and only the three chosen
        // behaviours.
        assertEquals(one.clockTargetId, two.punchSaveDTO.id)
        assertEquals(1, two.punchSaveDTO.step)
        assertEquals(3, two.adapter().itemCount)

        // Entry 1 here becomes the critical behaviour checked against the record at the end.
        two.tapItem(1)
        two.click(R.id.tvConfirm)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val three = next(PunchclockTargetSetStepThreeActivity::class.java)
        waitFor { three.adapter().itemCount > 0 }
        // Entry 2 here becomes the target text checked against the record at the end.
        three.tapItem(2)
        three.click(R.id.tvConfirm)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val four = next(PunchclockTargetSetStepFourActivity::class.java)
        four.tapItem(0)
        four.click(R.id.tvConfirm)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val five = next(PunchclockTargetSetStepFiveActivity::class.java)
        five.click(R.id.tvConfirm)
        // The wizard ends when step five finishes itself.
        waitFor { five.isFinishing }

        // The finished target is the patient's: no setup is left to resume.
        assertNull(NotificationHelper.getUncompleteSet())
        val record = showTab().punchHomeEntity!!
        // Type 0 means today is not punched yet; the next test sees 1 after punching.
        assertEquals(0, record.type)
        assertEquals(two.adapter().data[1].name, record.criticalBehavior)
        assertEquals(three.adapter().data[2].name, record.target)
        assertEquals(7, record.clockDayList.size)
    }

    @Test
    fun confirmingBeforeTheEntryTargetAnswersSavesStepOneIntoThatTarget() {
        // The server holds the target created on entry while the patient chooses a behaviour and confirms.
        val answer = CountDownLatch(1)
        // The original handler is kept and wrapped so that createClockTarget answers only after
        // the latch opens, which lets the confirm happen first.
        val create = server.handler("clocktarget/createClockTarget")
        server.route("clocktarget/createClockTarget", true) { answer.await(); create.handle(it) }
        val one = Robolectric.buildActivity(PunchclockTargetSetStepOneActivity::class.java).setup().get()
        waitFor { one.adapter().itemCount > 0 }
        one.tapItem(0)
        one.click(R.id.tvConfirm)
        // Runs the confirm's work while the create call is still held.
        shadowOf(getMainLooper()).idle()
        answer.countDown()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }

        val two = next(PunchclockTargetSetStepTwoActivity::class.java)
        // Step two still carries the id from the delayed create and the chosen behaviour, so the
        // early confirm was saved into that target.
        assertEquals(one.clockTargetId, two.punchSaveDTO.id)
        assertEquals(one.adapter().data[0].name, two.punchSaveDTO.identifyKeyBehavior)
    }

    /** A finished target "每天散步30分钟" of the given number of days, starting today. */
    private fun newTarget(days: String) {
        val model = PunchViewModel()
        // The first call, with an empty DTO, creates a target whose id comes back in data.
        model.createPunchTarget(PunchSaveDTO())
        waitFor { model.createPunchTargetInfo.value != null }
        val target = PunchSaveDTO().apply {
            id = model.createPunchTargetInfo.value!!.data
            identifyKeyBehavior = "久坐不动"
            criticalBehavior = "久坐不动"
            this.target = "每天散步30分钟"
            duration = days
            // Step 5 with a duration gives the finished target the tab expects.
            step = 5
        }
        // Clearing the value lets the next wait tell the second answer from the first.
        model.createPunchTargetInfo.value = null
        model.createPunchTarget(target)
        waitFor { model.createPunchTargetInfo.value != null }
    }

    @Test
    fun theTabShowsTheTargetsWeekAndPunchingTodayMarksTheDay() {
        newTarget("7")

        val tab = showTab()
        val view = tab.requireView()
        assertEquals("每天散步30分钟", view.findViewById<TextView>(R.id.tvTargetValue)!!.text.toString())
        assertEquals(7, view.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount)
        // Today is the first day of the list, because the target starts today.
        assertEquals("今天", tab.punchHomeEntity!!.clockDayList[0].day)
        assertTrue(view.findViewById<View>(R.id.tvConfirm)!!.isEnabled)

        view.findViewById<View>(R.id.tvConfirm)!!.performClick()
        // After punching, type changes to 1.
        waitFor { tab.punchHomeEntity!!.type == 1 }
        assertEquals(app.getString(R.string.punchclock_today_punched), view.findViewById<TextView>(R.id.tvConfirm)!!.text.toString())
        assertFalse(view.findViewById<View>(R.id.tvConfirm)!!.isEnabled)
        assertEquals(1, tab.punchHomeEntity!!.clockDayList[0].status)
        assertEquals("1", tab.punchHomeEntity!!.clocked)

        // The history lists the period's days, today punched.
        view.findViewById<View>(R.id.llHistory)!!.performClick()
        val history = next(PunchclockHistoryActivity::class.java)
        val days = history.findViewById<LinearLayout>(R.id.llDays)!!
        waitFor { days.childCount == 7 }
        // Each day is one TextView, and the first, today, is marked as punched.
        assertEquals("今天 已打卡", (days.getChildAt(0) as TextView).text.toString())

        // The server's record and the home page status say today is punched.
        val service = ARouter.getInstance().build("/punch/PunchServiceImpl").navigation() as PunchService
        var type: String? = null
        service.getClockTargetRecord { type = it }
        service.getHomePageInitForClockStatus()
        // Both the record callback and the status stored in NotificationHelper must have arrived.
        waitFor { type != null && NotificationHelper.instance.clockStatus == "1" }
        assertEquals("1", type)
    }

    @Test
    fun aSeventeenDayTargetsWeekPagesHoldEveryDay() {
        newTarget("17")
        val tab = showTab()
        // 17 days at 7 per page gives 7 + 7 + 3, so three pages.
        tab.initViewPager()
        // Two full weeks and a last page with the remaining three days.
        assertEquals(3, tab.requireView().findViewById<ViewPager2>(R.id.viewPager)!!.adapter!!.itemCount)
    }
}
