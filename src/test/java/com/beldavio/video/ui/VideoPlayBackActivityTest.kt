/*
 * Plays journey course videos under Robolectric, advancing the main looper in 100 ms steps to
 * drive playback, question sheets and timers. Each test logs in through JourneyTestSupport and
 * opens a course from its journey row. It then seeks with the progress bar, answers the question
 * sheets shown as dialogs, and checks both the screen and what the server stored. One test
 * overlaps two course activities and checks that speech started through MscService still finishes.
 * VideoQaManager is a single instance whose collected answers stay from one test to the next
 * unless cleared.
 */
package com.beldavio.video.ui

import android.app.Dialog
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.journey.JourneyTestSupport
import com.beldavio.login.BackendApp
import com.beldavio.mycommon.service.MscService
import com.beldavio.video.R
import com.beldavio.video.widget.VideoControlView
import com.google.gson.JsonObject
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.SynthesisListener
import unnamed.VideoQaManager
import java.time.Duration

/** A new patient watches journey course videos and answers their questions, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayBackActivityTest : BackendApp() {
    /**
     * This class's own number, so the server's patient, records and answers belong only to these
     * tests.
     */
    private val phone = "13900000021"

    @Before
    fun start() {
        ARouter.init(RuntimeEnvironment.getApplication())
        JourneyTestSupport.login(server, phone)
        // Each video lasts 30 s unless a test sets another length, and the positions below follow
        // from this.
        GSYVideoView.setDefaultDuration(30_000)
    }

    @Test
    fun courseVideoAsksItsQuestionsKeepsItsProgressAndEndsWithTheAward() {
        var player = openCourse()
        var activity = player.get()
        val video = activity.findViewById<VideoControlView>(R.id.videoPlayer)
        // Waits for the play record id that record() later looks up.
        waitFor { activity.mStatisticsId.isNotEmpty() }

        // Dragging to the end stops at the first question (10 s), which then shows.
        play(300)
        val seekBar = activity.findViewById<SeekBar>(R.id.sbProgress)
        // Progress 100 is the end of the bar, but playback stops at the first question ahead, 10 s
        // into the 30 s video.
        seekBar.progress = 100
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        play(300)
        // The position is in ms, so 10_000 reads as 10.
        assertEquals(10, video.currentPositionWhenPlaying / 1000)
        assertTrue(video.isPaused())
        answer("情绪低落时，下面哪种做法更有帮助？", "A.独自闷着不说", "回答错误")

        play(10_000)
        answer("情绪会影响身体的恢复吗？", "A.会", "回答正确")
        // Playback now sits at about 22 s, the point the reopened course must resume from.
        play(2_000)

        // Leaving keeps the second reached; the server has the play record with the time watched.
        player.pause().stop().destroy()
        // Destroying the activity sends the record, and the wait ends once the record holds the
        // answers.
        waitFor { record(activity.mStatisticsId)?.has("qaDatas") == true }
        val left = record(activity.mStatisticsId)!!
        assertEquals(0, left.get("isCompleted").asInt)
        assertEquals(2, left.getAsJsonArray("qaDatas").size())
        // The play calls advanced 12.6 s of looper time (0.3 + 0.3 + 10 + 2).
        assertTrue(left.get("duration").asInt >= 12)
        player = openCourse()
        activity = player.get()
        waitFor { activity.mStatisticsId.isNotEmpty() }
        play(300)
        val resumed = activity.findViewById<VideoControlView>(R.id.videoPlayer)
        // The reopened course resumes at the kept point, 22 s or later, not from zero.
        assertTrue(resumed.currentPositionWhenPlaying >= 22_000)

        // At the end the answers go to the server, which checks them, and the award shows.
        play(9_000)
        waitFor { latestText(R.id.ctvAwardTitle) == "恭喜你完成了本节课程" }
        val patient = server.patient(phone)!!
        val stored = patient.getAsJsonObject("videoAnswers").getAsJsonObject("101")
        // The stored answers carry the record id the activity holds, and the patient's course
        // record for video 101 has the same id.
        assertEquals(activity.phqRecordId, stored.get("phqRecordId").asLong)
        assertEquals(patient.getAsJsonObject("courseRecords").get("101").asLong, activity.phqRecordId)
        // One entry per question in order: the first answer was wrong, the second right.
        assertEquals(listOf(false, true), stored.getAsJsonArray("answers").map { it.asJsonObject.get("right").asBoolean })
        assertEquals("[101]", patient.getAsJsonArray("completedVideoIds").toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ctvClose).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun severalOptionsAFilledInTextAndACombinationThatAnAnswerEnds() {
        GSYVideoView.setDefaultDuration(60_000)
        val activity = openCourse("规律服药的意义").get()
        play(300)
        val seekBar = activity.findViewById<SeekBar>(R.id.sbProgress)
        val sheet = { ShadowDialog.getLatestDialog() }
        // Each drag plays 1.1 s, then jumps to the end of the bar, so playback stops at the next
        // question still ahead.
        fun dragToEnd() {
            play(1_100)
            seekBar.progress = 100
            shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
            play(900) // a question other than a choice waits 500 ms for full screen to close
        }
        dragToEnd()
        // This ticks A and answer() then ticks B, so both go into one multi-choice answer.
        findText(sheet().window!!.decorView, "A.每天固定时间服药")!!.performClick()
        answer("以下哪些是规律服药的好方法？", "B.设置手机提醒", "回答正确")

        dragToEnd()
        assertEquals("用一个词写下你现在对服药的感受", latestText(R.id.ctvQuestionTitle))
        sheet().findViewById<EditText>(R.id.etBlankAnswer).setText("安心")
        sheet().findViewById<View>(R.id.ctvSubmit).performClick()
        // A text question shows its key after submit.
        assertEquals("正确答案：安心", latestText(R.id.ctvRightKey))
        sheet().findViewById<View>(R.id.ctvConfirm).performClick()

        // "A.还不错" ends the combination: its second question is not asked.
        dragToEnd()
        assertTrue(findText(sheet().window!!.decorView, "你现在的心情怎样？") != null)
        findText(sheet().window!!.decorView, "A.还不错")!!.performClick()
        sheet().findViewById<View>(R.id.ctvSubmit).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals("太棒了，请记住这种感觉", ShadowToast.getTextOfLatestToast())
        assertTrue(!sheet().isShowing)
        // Content is stored per question id in order. Multiple options are joined by a comma with
        // no space.
        assertEquals(
            listOf(1021L to "A.每天固定时间服药,B.设置手机提醒", 1022L to "安心", 1024L to "A.还不错"),
            VideoQaManager.getInstance().qaUpLoadData.map { it.questionId to it.content })
    }

    @Test
    fun aCourseClosedOverAnotherLeavesTheOtherItsSpeech() {
        val first = openCourse()
        first.pause()
        // The second course opens over the paused first one. The lines below replay going back:
        // the second pauses and the first resumes before the second is destroyed.
        val second = openCourse("规律服药的意义")
        // Back on the first course: it resumes before the second one is destroyed.
        second.pause()
        first.resume()
        var status: String? = null
        val msc = ARouter.getInstance().build("/mscservice/Msc").navigation() as MscService
        // The status passed to onFinished is kept and checked once the second course is gone.
        assertTrue(msc.startSpeaking("你好", object : SynthesisListener {
            override fun onSpeakBegin() {}
            override fun onSpeakPaused() {}
            override fun onSpeakResumed() {}
            override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {}
            override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {}
            override fun onFinished(s: String) { status = s }
            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: android.os.Bundle?) {}
        }))
        second.stop().destroy()
        play(2_000)
        // Two seconds of looper time let the speech finish, and destroying the second course must
        // not have stopped it.
        assertEquals("200", status)
    }

    @Test
    fun aCombinationAskedAgainAfterAnUnsubmittedChangeGoesOnToItsNextQuestion() {
        GSYVideoView.setDefaultDuration(60_000)
        VideoQaManager.getInstance().clear() // the course starts from its beginning, not where another case left it
        val activity = openCourse("规律服药的意义").get()
        play(300)
        val seekBar = activity.findViewById<SeekBar>(R.id.sbProgress)
        val sheet = { ShadowDialog.getLatestDialog() }
        fun dragTo(progress: Int) {
            play(1_100)
            seekBar.progress = progress
            shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
            play(900)
        }
        dragTo(100)
        sheet().findViewById<View>(R.id.ctvSkip).performClick()
        // Two skips pass the questions ahead of the combination, so the third drag lands on it.
        dragTo(100)
        sheet().findViewById<View>(R.id.ctvSkip).performClick()

        // The combination's first answer is confirmed for a change, then the sheet is skipped.
        dragTo(100)
        val first = sheet()
        findText(first.window!!.decorView, "B.有些低落")!!.performClick()
        first.findViewById<View>(R.id.ctvSubmit).performClick()
        play(300)
        // Choosing the change opens a new confirm dialog. sheet() now returns that dialog, while
        // first still holds the question sheet.
        findText(first.window!!.decorView, "修改")!!.performClick()
        play(300)
        sheet().findViewById<View>(R.id.tvConfirm).performClick()
        play(300)
        // The sheet is skipped without submitting the changed answer.
        first.findViewById<View>(R.id.ctvSkip).performClick()

        // Played again from before it, the combination goes on from its first answer to its second question.
        dragTo(70)
        play(3_000)
        val again = sheet()
        findText(again.window!!.decorView, "B.有些低落")!!.performClick()
        again.findViewById<View>(R.id.ctvSubmit).performClick()
        play(300)
        // The sheet stays open and moves to the combination's second question instead of ending.
        assertTrue(again.isShowing)
        assertTrue(findText(again.window!!.decorView, "写下让你低落的一件事") != null)
    }

    /** The server's play record with this id. */
    private fun record(id: String): JsonObject? =
        server.patient(phone)!!.getAsJsonObject("mediaRecords")?.getAsJsonObject(id)

    /** Opens a course from its journey row: its record and questions from the server, then the player. */
    private fun openCourse(title: String = "认识情绪与康复"): ActivityController<VideoPlayBackActivity> {
        // The clickable row is the parent of the title text in the journey list.
        val row = JourneyTestSupport.findText(JourneyTestSupport.openJourney().requireView(), title)!!.parent as View
        row.performClick()
        var opened: Intent? = null
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { opened = it } != null }
        // setup() runs create, start and resume, so the course starts loading from the intent the
        // row started.
        return Robolectric.buildActivity(VideoPlayBackActivity::class.java, opened).setup()
    }

    /** The question sheet shows [question]; choosing [option] shows [result], whose button plays on. */
    private fun answer(question: String, option: String, result: String) {
        assertEquals(question, latestText(R.id.ctvQuestionTitle))
        val sheet = ShadowDialog.getLatestDialog()
        findText(sheet.window!!.decorView, option)!!.performClick()
        sheet.findViewById<View>(R.id.ctvSubmit).performClick()
        // Idling after submit and after confirm lets the result appear and then close before the
        // caller continues.
        shadowOf(getMainLooper()).idle()
        assertEquals(result, latestText(R.id.ctvAnswerStatus))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ctvConfirm).performClick()
        shadowOf(getMainLooper()).idle()
    }

    private fun latestText(id: Int): String? =
        (ShadowDialog.getLatestDialog() as Dialog?)?.findViewById<TextView>(id)?.text?.toString()

    private fun play(ms: Long) {
        // Only whole 100 ms steps: ms / 100 truncates, so play(150) advances 100 ms and play(50)
        // none.
        for (step in 0 until ms / 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        // At most 300 passes with a 10 ms sleep each, about 3 s of real time. Each pass first runs
        // the queued main-looper tasks.
        for (i in 0 until 300) {
            shadowOf(getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Depth-first search for the first TextView, subclasses included, whose text matches exactly.
     * Returns null if none does.
     */
    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findText(view.getChildAt(i), text)?.let { return it }
            }
        }
        return null
    }

}
