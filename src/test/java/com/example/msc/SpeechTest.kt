package com.example.msc

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.base.base.BaseApplication
import com.beldavio.journey.JourneyTestSupport.pass
import com.beldavio.mycommon.service.MscService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppSetup
import unnamed.SynthesisListener

/** Reading a text aloud through the speech service found by its route, as the read-aloud screens do. */
@RunWith(RobolectricTestRunner::class)
class SpeechTest {
    /**
     * Callbacks recorded in the order they arrive.
     */
    private val events = mutableListOf<String>()
    private val listener = object : SynthesisListener {
        override fun onSpeakBegin() {
            events += "begin"
        }

        override fun onSpeakPaused() {}
        override fun onSpeakResumed() {}
        override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {}
        override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {}
        override fun onFinished(status: String) {
            events += "finished $status"
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {}
    }

    @Test
    fun aTextIsSpokenFromBeginToCompletion_stopEndsIt() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        AppSetup.init(app)
        val msc = ARouter.getInstance().build("/mscservice/Msc").navigation() as MscService
        // What a read-aloud screen's initMsc does: createUtility sets up the SDK, initSdk the engine.
        msc.createUtility()
        msc.initSdk(app)

        assertTrue(msc.startSpeaking("你好", listener))
        pass(2_000)
        assertEquals(listOf("begin", "finished 200"), events)

        // Cleared so the second run is judged on its own events.
        events.clear()
        assertTrue(msc.startSpeaking("这是一段较长的文字", listener))
        pass(100)
        // Stopped 100 ms in, after begin: no "finished" follows, even 5 s later.
        msc.stopSpeaking()
        pass(5_000)
        assertEquals(listOf("begin"), events)
    }
}
