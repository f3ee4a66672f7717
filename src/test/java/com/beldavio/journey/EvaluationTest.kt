/*
 * Walks the PHQ questionnaire from the journey tab's evaluation row, through nine answers, to the
 * score dialog, with a patient logged in before the test. started checks and builds each activity
 * the app launches, so the test follows the real intents. The server refuses a commit that has an
 * unanswered question, and it computes the score that is shown.
 */
package com.beldavio.journey

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.beldavio.journey.JourneyTestSupport.findText
import com.beldavio.journey.JourneyTestSupport.openJourney
import com.beldavio.journey.JourneyTestSupport.pass
import com.beldavio.journey.JourneyTestSupport.waitUntil
import com.beldavio.journey.ui.evaluation.EvaluationAnswerActivity
import com.beldavio.journey.ui.evaluation.EvaluationHomeActivity
import com.beldavio.login.BackendApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.RuntimeEnvironment

/** J10: the PHQ questionnaire from the journey's evaluation row to the score the server computed. */
@RunWith(RobolectricTestRunner::class)
class EvaluationTest : BackendApp() {

    @Before
    fun start() {
        JourneyTestSupport.login(server, "13900000082")
    }

    /** The activity the app started last, created from its intent. */
    private inline fun <reified A : Activity> started(): A {
        // Waits until a start has been recorded, then pops it, checks that it targets A, and
        // builds A from that intent with its extras.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun answeringEveryQuestionShowsTheScoreTheServerComputed() {
        (findText(openJourney().requireView(), "本周情绪评估")!!.parent as View).performClick()
        val home = started<EvaluationHomeActivity>()
        assertEquals("开始评估", home.text(R.id.ctvStartEvaluation))
        home.findViewById<View>(R.id.cclStartEvaluation)!!.performClick()

        val answer = started<EvaluationAnswerActivity>()
        assertEquals("做事时提不起劲或没有兴趣", answer.text(R.id.ctvQuestion))
        val answers = answer.findViewById<LinearLayout>(R.id.llAnswers)!!
        val commit = answer.findViewById<View>(R.id.ctvCommit)!!
        // Questions 1..8 take answers scoring 1,2,3,0,1,2,3,0; each choice brings the next question.
        for (q in 1..8) {
            // The commit button stays hidden through the first eight questions. Child q % 4 for q
            // = 1..8 picks 1,2,3,0,1,2,3,0, worth 12 points in all, and each tap must bring up the
            // next index.
            assertEquals(View.GONE, commit.visibility)
            answers.getChildAt(q % 4).performClick()
            waitUntil { answer.text(R.id.ctvQuestionIndex) == "第${q + 1}题" }
        }
        assertEquals(View.VISIBLE, commit.visibility)

        // Committing with the last question unanswered is refused, with the server's message.
        commit.performClick()
        // With question 9 shown but unanswered, the server's refusal arrives as a toast, and no
        // score dialog is created.
        waitUntil { ShadowToast.getTextOfLatestToast() == "第9题还没有作答" }
        assertNull(ShadowDialog.getLatestDialog())

        answers.getChildAt(1).performClick() // scores 1
        // The 600 ms pause separates this answer tap from the commit tap, which is longer than
        // ViewClickHelper's 500 ms interval.
        pass(600)
        commit.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Twelve points from the first eight answers plus one for the ninth give the asserted 13,
        // and the confirm button then dismisses the dialog.
        assertEquals("本次评估得分：13分", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.ctvScore).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ctvConfirm).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
