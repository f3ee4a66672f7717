/*
 * Checks the journey tab's week list for a new patient, and checks that an open week with an empty
 * course list still renders. Each test logs its own patient in first.
 */
package com.beldavio.journey

import androidx.recyclerview.widget.RecyclerView
import com.beldavio.journey.JourneyTestSupport.openJourney
import com.beldavio.journey.JourneyTestSupport.pass
import com.beldavio.journey.JourneyTestSupport.texts
import com.beldavio.login.BackendApp
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J8: the journey tab of a new patient lists this week's courses from the server. */
@RunWith(RobolectricTestRunner::class)
class JourneyFragmentTest : BackendApp() {

    @Before
    fun start() {
        JourneyTestSupport.login(server, "13900000081")
    }

    @Test
    fun aNewPatientSeesTheFirstWeekOpenAndTheLaterWeeksLocked() {
        val fragment = openJourney()
        val weeks = fragment.requireView().findViewById<RecyclerView>(R.id.rvWeeklyLearning)!!
        // Three weeks come back. The first week is open, and its evaluation row and two course
        // rows are each followed by the start text.
        assertEquals(3, weeks.adapter!!.itemCount)
        assertEquals(
            listOf("第一周", "本周情绪评估", "去学习", "认识情绪与康复", "去学习", "规律服药的意义", "去学习"),
            texts(weeks.getChildAt(0))
        )
        // Week two opens seven days after the journey started.
        assertEquals(listOf("第二周", "未解锁"), texts(weeks.getChildAt(1)).take(2))
        // drop(1) skips the progress view's first text, leaving only the percentage, which is 0.0%
        // for a patient who has completed nothing.
        assertEquals(listOf("0.0%"), texts(fragment.requireView().findViewById(R.id.mpvMyProgress)!!).drop(1))
    }

    @Test
    fun anOpenWeekWithNoCoursesYetIsShownWithoutACrash() {
        // This route replaces the reply with one open week whose currentCurriculums is empty, so
        // the forEach in onBindViewHolder adds no course row.
        server.route("healthJourney/getPatientAllCurriculumsInfo", true) {
            JsonParser.parseString("""{"curriculumsData":[{"isLocked":1,"showWeek":"第一周","currentCurriculums":[]}],
                "healthProgress":0.0,"guideStatus":0}""")
        }
        val fragment = openJourney()
        pass(200) // the auto-scroll after the data is shown
        assertEquals(1, fragment.requireView().findViewById<RecyclerView>(R.id.rvWeeklyLearning)!!.adapter!!.itemCount)
    }
}
