/*
 * Runs a new patient's mindfulness practice end to end under Robolectric, against a BackendServer
 * started for each test. start() logs the patient in with raw OkHttp calls before every test. Each
 * screen is built from the intent the previous one started, which started() digs out of the
 * application's queue. Time advances by idling the main looper, in 20 ms steps in waitFor until a
 * condition holds or in 100 ms steps in play to run the audio player. The server's per-patient
 * JSON (studiedLessons, mediaRecords) is read back to check what the screens sent, and
 * MindfulnessEndpoints' clock is set to date posted notes.
 */
package com.beldavio.mindfulness

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import backend.MindfulnessEndpoints
import com.beldavio.main.ui.main.MainActivity
import com.beldavio.main.widget.HomeBottomTab
import com.beldavio.mindfulness.adapter.LessonAdapter
import com.beldavio.mindfulness.adapter.MindfulnessCoursesAdapter
import com.beldavio.mindfulness.adapter.ViewPagerAdapter
import com.beldavio.mindfulness.entity.response.CurriculumDTO
import com.beldavio.mindfulness.ui.ExerciseRecordActivity
import com.beldavio.mindfulness.ui.LessonActivity
import com.beldavio.mindfulness.ui.PostNotesActivity
import com.beldavio.mindfulness.ui.RecordDetailsActivity
import com.beldavio.mindfulness.ui.fragment.ExerciseRecordFragment
import com.beldavio.mycommon.entity.MycommonVideoEntity
import com.beldavio.video.service.MusicService
import com.beldavio.video.ui.AudioPlayActivity
import com.google.android.material.tabs.TabLayout
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.CommonInterceptor
import unnamed.ExerciseRecordAdapter
import unnamed.HttpRequest
import unnamed.NotificationHelper
import unnamed.RouteNavigator
import java.time.Clock
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId

/** A new patient's mindfulness practice: courses, lessons, the audio player, notes and practice records. */
@RunWith(RobolectricTestRunner::class)
class MindfulnessTest {
    /**
     * Replaced in each test's start() and stopped in stop().
     */
    private lateinit var server: BackendServer
    private val phone = "13900000031"
    /**
     * A getter, so every read returns the shadow of the current test's application.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Before
    fun start() {
        server = BackendServer.start()
        System.setProperty("baseUrl", server.baseUrl())
        // HttpRequest.getInstance() outlives a single test, so the companion flag limits the
        // interceptor to one add per process.
        if (!interceptorAdded) {
            HttpRequest.getInstance().addInterceptor(CommonInterceptor())
            interceptorAdded = true
        }
        // Same login sequence as the login screen's: request a code, read it back from the server,
        // log in, then save the token and the patient info.
        post("/app-api/app-auth/phoneCaptcha", """{"phoneNumber":"$phone"}""")
        val login = post("/app-api/app-auth/loginByPhone", """{"username":"$phone","captcha":"${server.smsCode(phone)}"}""")
        NotificationHelper.saveToken(login.getAsJsonObject("data").get("token").asString)
        val info = post("/app-api/app-patient/patient/getPatientInfo", "{}").getAsJsonObject("data")
        NotificationHelper.savePatientInfo(Gson().fromJson(info, PatientInfoEntity::class.java))
    }

    @After
    fun stop() {
        System.clearProperty("baseUrl")
        server.stop()
    }

    @Test
    fun mindfulnessTabListsTheServersCoursesAndACourseOpensItsLessons() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Child 2 of the bottom tab bar is the mindfulness tab. The list is awaited until both
        // course rows are laid out.
        main.findViewById<HomeBottomTab>(com.beldavio.main.R.id.hbtTab)!!.getChildAt(2).performClick()
        waitFor { main.findViewById<RecyclerView>(R.id.rvCourse)?.childCount == 2 }
        val courses = main.findViewById<RecyclerView>(R.id.rvCourse)!!
        assertEquals(listOf("正念呼吸", "身体扫描"), (courses.adapter as MindfulnessCoursesAdapter).data.map { it.name })
        // The statistics line counts the two courses the server returned.
        assertEquals("共2门课程", main.findViewById<TextView>(R.id.ctvCourseStatistics)!!.text.toString())

        // Tapping the first course starts LessonActivity, whose intent started() then finds.
        courses.getChildAt(0).performClick()
        val lessons = Robolectric.buildActivity(LessonActivity::class.java, started(LessonActivity::class.java)).setup().get()
        waitFor { lessons.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 3 }
        // The server sends the lessons out of order; the list shows them by their place in the course.
        val list = lessons.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as LessonAdapter
        assertEquals(listOf("觉察呼吸", "数息练习", "呼吸与身体"), list.data.map { it.title })
        assertEquals("共3节课", lessons.findViewById<TextView>(R.id.tvLessonNumber)!!.text.toString())
    }

    @Test
    fun theLessonScreenKeepsItsTabsWhenTheSystemRecreatesIt() {
        // Navigating by route with a CurriculumDTO under entity opens the lesson screen directly,
        // without the course list.
        RouteNavigator.navigate("/mind/LessonActivity", Bundle().apply {
            putParcelable("entity", CurriculumDTO().apply { id = 301; name = "正念呼吸"; resourcesCount = 3; introduction = "专注于呼吸" })
        })
        val screen = Robolectric.buildActivity(LessonActivity::class.java, started(LessonActivity::class.java)).setup()
        waitFor { screen.get().findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 3 }
        // A rotation: the system builds the screen and its tabs again from their saved state.
        screen.recreate()
        // After recreate the controller holds the new activity, so the screen is read again only
        // after the call.
        val lessons = screen.get()
        waitFor { lessons.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 3 }
        // The introduction comes from the route's parcel and must survive the recreation.
        assertEquals("专注于呼吸", lessons.findViewById<TextView>(R.id.ctvIntroduction)!!.text.toString())
    }

    @Test
    fun aLessonsAudioPlaysWithItsProgressSavedAndTheLessonMarkedStudied() {
        // A 3-second default media duration lets the whole lesson play within a few seconds of
        // looper time.
        GSYVideoView.setDefaultDuration(3_000)
        RouteNavigator.navigate("/mind/LessonActivity", Bundle().apply {
            putParcelable("entity", CurriculumDTO().apply { id = 301; name = "正念呼吸"; resourcesCount = 3 })
        })
        val lessons = Robolectric.buildActivity(LessonActivity::class.java, started(LessonActivity::class.java)).setup().get()
        waitFor { lessons.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 3 }
        lessons.findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(0).performClick()

        // The player binds the music service, whose notification controls follow the lesson.
        val music = Robolectric.buildService(MusicService::class.java).create().get()
        // The shadow application hands music.binder to any bindService for MusicService. It must
        // be set before the player is built so that the player binds this instance.
        app.setComponentNameAndServiceForBindService(ComponentName(RuntimeEnvironment.getApplication(), MusicService::class.java), music.binder)
        val player = Robolectric.buildActivity(AudioPlayActivity::class.java, started(AudioPlayActivity::class.java)).setup().get()
        // The lesson is marked studied as soon as the player is set up, before any playback.
        assertTrue(server.patient(phone)!!.getAsJsonObject("studiedLessons").has("3011"))
        assertEquals("找一个舒服的坐姿，感受气息的进出。", player.findViewById<TextView>(R.id.tvContent)!!.text.toString())
        // mStatisticsId is filled once the server has created the play record. It keys that record
        // in mediaRecords.
        waitFor { player.mStatisticsId.isNotEmpty() }
        val id = player.mStatisticsId
        play(1_000)
        assertEquals(3_000, player.findViewById<SeekBar>(R.id.sbProgress)!!.max)
        assertEquals("觉察呼吸", music.video.title)

        // Played to the end: the record is completed on the server and the notes prompt shows.
        play(2_500)
        // Completion is reported asynchronously, so the record is polled until isCompleted is 1.
        waitFor { record(id).get("isCompleted").asInt == 1 }
        val saved = record(id)
        assertEquals("3011", saved.get("mediaId").asString)
        assertEquals("2", saved.get("module").asString)
        assertTrue(saved.get("duration").asInt >= 2)
        // Confirming the notes prompt starts PostNotesActivity with the lesson as mData: the
        // course 301 as parentId and the media 3011 as id.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        val notes = started(PostNotesActivity::class.java).getBundleExtra("data")!!
            .getParcelable<MycommonVideoEntity>("mData")!!
        assertEquals("301" to "3011", notes.parentId to notes.id)
    }

    @Test
    fun theMusicServiceStartedWhilePausedStaysPlaying() {
        val music = Robolectric.buildService(MusicService::class.java).create().get()
        // Starting playback with false while paused must still leave the media session in the
        // playing state after 1.5 s.
        music.startPlayback(false)
        play(1_500)
        assertEquals(PlaybackStateCompat.STATE_PLAYING, music.mediaSession.controller.playbackState.state)
    }

    /** A course's media (type 1) binds no music service; the screen's own buttons still pause and skip it. */
    @Test
    fun anAudioThatBindsNoMusicServiceIsControlledByItsOwnButtons() {
        val player = playingAudio()
        val audio = player.findViewById<GSYVideoView>(R.id.videoPlayer)!!
        player.findViewById<View>(R.id.civPlayStop)!!.performClick()
        // The state lambda only shapes the timeout message, with the player's current state.
        waitFor({ "state ${audio.currentState}" }) { audio.currentState == GSYVideoView.CURRENT_STATE_PAUSE }
        // Skipping ahead is measured from the paused position. For example, paused at 1200 ms it
        // must reach 6200 ms.
        val at = audio.currentPositionWhenPlaying
        player.findViewById<View>(R.id.civGoAhead)!!.performClick()
        waitFor({ "at ${audio.currentPositionWhenPlaying}" }) { audio.currentPositionWhenPlaying == at + 5_000 }
    }

    /** A source that keeps failing is tried once more with the other player, and then left failed. */
    @Test
    fun aSourceThatKeepsFailingIsRetriedOnce() {
        val player = playingAudio()
        val audio = player.findViewById<GSYVideoView>(R.id.videoPlayer)!!
        // The stand-in player fails a source with no address.
        audio.setUp("", true, "")
        audio.startPlayLogic()
        // The failure queues a REPLAY_ERROR_CODE message at once. After 500 ms that single retry
        // has run and failed too, so the player ends in the error state with no retry left queued.
        assertTrue(player.mHandle.hasMessages(player.mHandle.REPLAY_ERROR_CODE))
        play(500)
        assertEquals(GSYVideoView.CURRENT_STATE_ERROR, audio.currentState)
        assertFalse(player.mHandle.hasMessages(player.mHandle.REPLAY_ERROR_CODE))
    }

    @Test
    fun anEmptyNoteIsRefusedAndAWrittenOneIsSavedAndShowsInThePracticeRecords() {
        // Opens the notes screen directly with a type 3 entity for lesson 3011 of course 301.
        val intent = Intent(RuntimeEnvironment.getApplication(), PostNotesActivity::class.java).putExtra("data", Bundle().apply {
            putParcelable("mData", MycommonVideoEntity().apply { parentId = "301"; id = "3011"; title = "觉察呼吸"; type = 3 })
        })
        val notes = Robolectric.buildActivity(PostNotesActivity::class.java, intent).setup().get()
        val publish = notes.findViewById<TextView>(R.id.lib_tv_header_right)!!
        val text = notes.findViewById<EditText>(R.id.etContent)!!
        assertFalse(publish.isEnabled)
        text.setText("静")
        // A single character still leaves the publish button disabled, while the longer sentence
        // enables it.
        assertFalse(publish.isEnabled)
        text.setText("呼吸时心慢慢静下来")
        assertTrue(publish.isEnabled)
        publish.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Confirming the dialog that follows publishing finishes the notes screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(notes.isFinishing)

        // This year's only record: no year tabs, the note under today's lesson.
        val records = Robolectric.buildActivity(ExerciseRecordActivity::class.java).setup().get()
        // With only this year's record, the year tabs stay invisible and the note shows under
        // today's lesson.
        waitFor { recordsOf(records).size == 1 }
        val day = recordsOf(records)[0].recordList[0]
        assertEquals("觉察呼吸" to "呼吸时心慢慢静下来", day.title to day.describe)
        assertEquals(View.INVISIBLE, records.findViewById<TabLayout>(R.id.tabColumn)!!.visibility)
    }

    @Test
    fun theRecordsScreenListsTheYearsAndPagesAndARecordOpensItsDetails() {
        // One note is posted in late 2024 and 21 on the first 21 days of January 2025, each under
        // a fixed clock. The clock then goes back to the system one for later requests.
        note(LocalDateTime.of(2024, 12, 30, 21, 0), "睡前练习")
        for (day in 1..21) {
            note(LocalDateTime.of(2025, 1, day, 9, 30), "第${day}天")
        }
        MindfulnessEndpoints.setClock(Clock.systemDefaultZone())
        val records = Robolectric.buildActivity(ExerciseRecordActivity::class.java).setup().get()
        // The first page holds 20 days, newest first, so 1月21日 is at the top and the tabs list
        // 2025 before 2024.
        waitFor { recordsOf(records).size == 20 }
        val tabs = records.findViewById<TabLayout>(R.id.tabColumn)!!
        assertEquals(listOf("2025年", "2024年"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals("1月21日", recordsOf(records)[0].title)

        // The next page holds the 21st day, and it is the last one.
        (rows(records).adapter as ExerciseRecordAdapter).loadMoreModule.loadMoreToLoading()
        // Asking for more loads the second page, which adds only 1月1日. The 2024 note belongs to
        // the other tab.
        waitFor { recordsOf(records).size == 21 }
        assertEquals("1月1日", recordsOf(records)[20].title)

        // Waits until the top day's nested list has a row, then taps it to open that record's
        // details.
        waitFor { (rows(records).getChildAt(0)?.findViewById<RecyclerView>(R.id.rvRecordDetailed)?.childCount ?: 0) > 0 }
        rows(records).getChildAt(0).findViewById<RecyclerView>(R.id.rvRecordDetailed).getChildAt(0).performClick()
        val details = Robolectric.buildActivity(RecordDetailsActivity::class.java, started(RecordDetailsActivity::class.java)).setup().get()
        assertEquals("第21天", details.findViewById<TextView>(R.id.ctvRecord)!!.text.toString())
        assertEquals("1. 觉察呼吸", details.findViewById<TextView>(R.id.ctvCourseTitle)!!.text.toString())
    }

    /** Posts a note on lesson 3011 as if written at [time]. */
    private fun note(time: LocalDateTime, text: String) {
        // The fixed clock makes the server stamp the note with time, read in the default zone.
        MindfulnessEndpoints.setClock(Clock.fixed(time.atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()))
        assertTrue(post("/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/mindfulness/postNotes",
            """{"curriculumId":"301","resourceId":"3011","describe":"$text"}""").get("success").asBoolean)
    }

    /**
     * Finds the list on the fragment behind the pager's current page. requireView throws while
     * that fragment has no view yet.
     */
    private fun rows(records: ExerciseRecordActivity): RecyclerView {
        val pager = records.findViewById<ViewPager>(R.id.vpExerciseRecord)!!
        val page = (pager.adapter as ViewPagerAdapter).getItem(pager.currentItem) as ExerciseRecordFragment
        return page.requireView().findViewById(R.id.rvExerciseRecord)
    }

    private fun recordsOf(records: ExerciseRecordActivity) =
        runCatching { (rows(records).adapter as ExerciseRecordAdapter).data.toList() }.getOrDefault(emptyList())

    /** The audio screen opened on a lesson's media given [type]. */
    private fun openAudio(type: Int): AudioPlayActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity::class.java).putExtra("data", Bundle().apply {
            // Lesson 3011 with a media url and the given type, passed to the audio screen as mData
            // inside the data bundle.
            putParcelable("mData", MycommonVideoEntity().apply { id = "3011"; title = "觉察呼吸"; url = "https://media.example/mind/3011.mp3"; this.type = type })
        })
        return Robolectric.buildActivity(AudioPlayActivity::class.java, intent).setup().get()
    }

    /** A course's media (type 1) of a minute, opened on the audio screen and playing. */
    private fun playingAudio(): AudioPlayActivity {
        // A 60-second duration keeps the audio playing through every step the tests take.
        GSYVideoView.setDefaultDuration(60_000)
        val player = openAudio(1)
        waitFor { player.findViewById<GSYVideoView>(R.id.videoPlayer)!!.currentState == GSYVideoView.CURRENT_STATE_PLAYING }
        return player
    }

    /**
     * The patient's mediaRecords entry keyed by the player's statistics id.
     */
    private fun record(id: String): JsonObject = server.patient(phone)!!.getAsJsonObject("mediaRecords").getAsJsonObject(id)

    /** The next started activity of this class (others the screens started before are skipped). */
    private fun started(cls: Class<*>): Intent {
        // Takes intents off the started queue, skipping and discarding those of other classes,
        // until one matches. An empty queue breaks out of the loop, and waitFor idles and tries
        // again.
        var found: Intent? = null
        waitFor({ "${cls.simpleName} not started" }) {
            while (found == null) {
                val intent = app.nextStartedActivity ?: break
                if (intent.component?.className == cls.name) found = intent
            }
            found != null
        }
        return found!!
    }

    private fun post(path: String, json: String): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + path.removePrefix("/"))
            .header("Authorization", NotificationHelper.token() ?: "")
            .post(RequestBody.create(MediaType.get("application/json"), json)).build()
        OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    /**
     * Advances the looper ms/100 times by 100 ms, so any remainder under 100 is dropped. For
     * example, 2500 gives 25 steps and 150 gives one step.
     */
    private fun play(ms: Long) {
        for (step in 0 until ms / 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /**
     * Tries up to 300 rounds, about 6 s of looper time plus 3 s of real sleep. A condition that
     * throws counts as false, and state is evaluated only for the timeout message.
     */
    private fun waitFor(state: () -> String = { "" }, condition: () -> Boolean) {
        for (i in 0 until 300) {
            // Time passes too, so layout frames run.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out " + state())
    }

    companion object {
        /**
         * Lives in the companion so it spans every test instance in the process.
         */
        private var interceptorAdded = false
    }
}
