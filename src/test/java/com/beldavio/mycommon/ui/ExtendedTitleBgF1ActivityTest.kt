package com.beldavio.mycommon.ui

import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.beldavio.common.callback.EmptyCallback
import com.beldavio.common.callback.ErrorCallback
import com.beldavio.common.callback.LoadingCallback
import com.beldavio.common.callback.NoDataCallback
import com.beldavio.common.callback.TimeoutCallback
import com.beldavio.common.fragment.KMyLoadSirFragment
import com.beldavio.mycommon.R
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.umeng"])
class ExtendedTitleBgF1ActivityTest {

    @Before
    fun registerPages() {
        LoadSir.beginBuilder()
            .addCallback(ErrorCallback()).addCallback(LoadingCallback()).addCallback(NoDataCallback())
            .addCallback(EmptyCallback(1)).addCallback(TimeoutCallback())
            .setDefaultCallback(SuccessCallback::class.java).commit()
    }

    @Test
    fun titleShowsAndPageStatesSwitchFromLoadingToContentOrErrorAndRetry() {
        val activity = Robolectric.buildActivity(TitledPageActivity::class.java).setup().get()
        assertEquals("Depatient", activity.findViewById<TextView>(R.id.lib_tv_header_title)!!.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_header)!!.visibility)
        assertEquals(LoadingCallback::class.java, activity.currentPage())

        // Before any content a failure shows the error page; tapping it retries.
        activity.fail("offline")
        assertEquals(ErrorCallback::class.java, activity.currentPage())
        findText(activity.window.decorView, activity.getString(R.string.common_load_error))!!.performClick()
        assertEquals(1, activity.retries)
        assertEquals(LoadingCallback::class.java, activity.currentPage())

        // The view model's page status 0 shows the content; later failures only toast.
        activity.pageStatus().value = 0
        shadowOf(getMainLooper()).idle()
        assertEquals(SuccessCallback::class.java, activity.currentPage())
        assertEquals(View.VISIBLE, activity.findViewById<View>(android.R.id.text1)!!.visibility)
        activity.fail("offline")
        assertEquals(SuccessCallback::class.java, activity.currentPage())
        assertEquals("offline", ShadowToast.getTextOfLatestToast())
    }

    /** A page fragment with no title: its own layout is the root LoadSir registers. */
    class UntitledPageFragment : KMyLoadSirFragment(android.R.layout.simple_list_item_1) {
        override fun initView() {}

        override fun initData() {}
    }

    @Test
    fun untitledFragmentIsShownInItsContainer() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = UntitledPageFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertSame(host.findViewById<View>(android.R.id.content), fragment.requireView().parent)
        assertNotNull(fragment.requireView().findViewById<View>(android.R.id.text1))
    }

    /** The shown view whose own text or whose child's text is [text] (the page's clickable root). */
    private fun findText(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child is TextView && child.text.toString() == text) return view
                findText(child, text)?.let { return it }
            }
        }
        return null
    }
}
