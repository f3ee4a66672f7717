/*
 * Exercises shared UI pieces under Robolectric: the titled base screen's LoadSir page states,
 * AlignTextView's drawing of image spans, the looping wheel layout manager's scrolling, and a
 * fragment without a title. A global LoadSir configuration is committed before each test, so
 * activities built later find the callbacks the tests expect. The page tests drive
 * TitledPageActivity. The wheel tests build a ten-row RecyclerView through wheel, scroll it, and
 * compare child edges with the view's height.
 */
package com.beldavio.mycommon.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Looper.getMainLooper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.beldavio.common.callback.EmptyCallback
import com.beldavio.common.callback.ErrorCallback
import com.beldavio.common.callback.LoadingCallback
import com.beldavio.common.callback.NoDataCallback
import com.beldavio.common.callback.TimeoutCallback
import com.beldavio.common.fragment.KMyLoadSirFragment
import com.beldavio.mycommon.R
import com.beldavio.mycommon.widget.AlignTextView
import com.beldavio.wheelpicker.wheelview.layoutmanager.VerticalLooperLayoutManager
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.umeng"])
class ExtendedTitleBgF1ActivityTest {

    @Before
    fun registerPages() {
        // Registers the five page callbacks with SuccessCallback as the default. It has to run
        // before any activity is built, because currentPage compares against these callback
        // classes.
        LoadSir.beginBuilder()
            .addCallback(ErrorCallback()).addCallback(LoadingCallback()).addCallback(NoDataCallback())
            .addCallback(EmptyCallback(1)).addCallback(TimeoutCallback())
            .setDefaultCallback(SuccessCallback::class.java).commit()
    }

    @Test
    fun titleShowsAndPageStatesSwitchFromLoadingToContentOrErrorAndRetry() {
        // setup() runs create, start and resume, so initData has already called showLoading and
        // the loading page is current.
        val activity = Robolectric.buildActivity(TitledPageActivity::class.java).setup().get()
        assertEquals("Depatient", activity.findViewById<TextView>(R.id.lib_tv_header_title)!!.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_header)!!.visibility)
        assertEquals(LoadingCallback::class.java, activity.currentPage())

        // Before any content a failure shows the error page; tapping it retries.
        activity.fail("offline")
        assertEquals(ErrorCallback::class.java, activity.currentPage())
        // findText returns the group that holds the error text, which serves as the page's
        // clickable root; the retries count of 1 shows that clicking it reached onRetryBtnClick.
        findText(activity.window.decorView, activity.getString(R.string.common_load_error))!!.performClick()
        assertEquals(1, activity.retries)
        assertEquals(LoadingCallback::class.java, activity.currentPage())

        // The view model's page status 0 shows the content; later failures only toast.
        activity.pageStatus().value = 0
        // Idling the main looper runs any work the status change posted before the current page is
        // read.
        shadowOf(getMainLooper()).idle()
        assertEquals(SuccessCallback::class.java, activity.currentPage())
        assertEquals(View.VISIBLE, activity.findViewById<View>(android.R.id.text1)!!.visibility)
        activity.fail("offline")
        assertEquals(SuccessCallback::class.java, activity.currentPage())
        assertEquals("offline", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun alignTextViewDrawsEveryImageAndTheTextOfALineWithImages() {
        val activity = Robolectric.buildActivity(TitledPageActivity::class.java).setup().get()
        val drawn = mutableListOf<String>()
        // A drawable whose draw only records "image", so the list shows the order in which images
        // and text were drawn.
        val image = object : ColorDrawable() {
            override fun draw(canvas: Canvas) {
                drawn += "image"
            }
        }
        // ImageSpan sizes itself from the drawable's bounds, so these 20 by 20 bounds give each
        // image a real width.
        image.setBounds(0, 0, 20, 20)
        // Object-replacement characters sit at indexes 0 and 3, where the spans below are set,
        // with two characters of text between them.
        val text = SpannableString("\uFFFC你好\uFFFC")
        text.setSpan(ImageSpan(image), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(ImageSpan(image), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val view = AlignTextView(activity)
        view.text = text
        // The view is never attached, so it is measured at an exact 600 px width, laid out by
        // hand, and then onDraw is called directly.
        view.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, 600, view.measuredHeight)
        // A bare Canvas that records each drawText run; the expected list has one entry per
        // character, so each character must be drawn separately between the two images.
        view.onDraw(object : Canvas() {
            override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) {
                drawn += text.subSequence(start, end).toString()
            }
        })
        assertEquals(listOf("image", "你", "好", "image"), drawn)
    }

    @Test
    fun wheelScrolledUpLessThanARowFillsTheGapAtTheBottom() {
        val wheel = wheel(297) // the last row ends 3 px below the view
        // The rows start at 0, 100 and 200, so the third row ends at 300. Scrolling up 10 px moves
        // that bottom to 290, 7 px short of 297, and the manager must add a row below for the
        // check to pass.
        wheel.scrollBy(0, 10)
        assertTrue(wheel.getChildAt(wheel.childCount - 1).bottom >= 297)
    }

    @Test
    fun wheelScrolledDownLessThanARowFillsTheGapAtTheTop() {
        val wheel = wheel(250)
        wheel.scrollBy(0, 10) // the first row now starts 10 px above the view
        // Scrolling back 15 px puts the first row's top at 5, which leaves a 5 px gap that only a
        // looped row added above can cover.
        wheel.scrollBy(0, -15)
        assertTrue(wheel.getChildAt(0).top <= 0)
    }

    @Test
    fun wheelWithRowsTallerThanTheViewTakesAScrollToAnItem() {
        // An 80 px view is shorter than a single 100 px row.
        val wheel = wheel(80)
        (wheel.layoutManager as VerticalLooperLayoutManager).scrollToItem(3)
        shadowOf(getMainLooper()).idle()
        // After the posted scroll runs, the first child is expected to sit flush at the top.
        assertEquals(0, wheel.getChildAt(0).top)
    }

    @Test
    fun wheelKeepsItsRowsWhenLaidOutAgainAfterAScroll() {
        val wheel = wheel(250)
        // Rows at 0, 100 and 200 scrolled by 250 leave position 2 first, with its top at 200 - 250
        // = -50.
        wheel.scrollBy(0, 250)
        // Forces a fresh layout pass; the asserts check that the pass keeps the scrolled offset
        // instead of starting again at row 0.
        wheel.adapter!!.notifyDataSetChanged()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(2, wheel.getChildAdapterPosition(wheel.getChildAt(0)))
        assertEquals(-50, wheel.getChildAt(0).top)
    }

    /** A looping wheel of ten 100 px rows, [height] px tall, laid out on a page. */
    private fun wheel(height: Int): RecyclerView {
        val activity = Robolectric.buildActivity(TitledPageActivity::class.java).setup().get()
        val wheel = RecyclerView(activity)
        // setDataCount(10) matches the adapter's ten items, and the tests' arithmetic assumes the
        // 100 passed here is the row height.
        wheel.layoutManager = VerticalLooperLayoutManager(wheel, 100).apply { setDataCount(10) }
        wheel.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 10
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = position.toString()
            }
        }
        // Adding the wheel to the content frame at 300 px by height attaches it, so it is measured
        // and laid out through the activity.
        activity.findViewById<ViewGroup>(android.R.id.content).addView(wheel, FrameLayout.LayoutParams(300, height))
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        // Guards the tests' arithmetic: the frame must give the wheel exactly the requested
        // height.
        assertEquals(height, wheel.height)
        return wheel
    }

    /** A page fragment with no title: its own layout is the root LoadSir registers. */
    class UntitledPageFragment : KMyLoadSirFragment(android.R.layout.simple_list_item_1) {
        override fun initView() {}

        override fun initData() {}
    }

    @Test
    fun untitledFragmentIsShownInItsContainer() {
        // A plain AppCompatActivity hosts the fragment, so no title layout surrounds its view.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = UntitledPageFragment()
        // commitNow attaches the fragment at once, so its view exists for the checks below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The parent is the content frame itself, so nothing was inserted between the container
        // and the fragment's root.
        assertSame(host.findViewById<View>(android.R.id.content), fragment.requireView().parent)
        assertNotNull(fragment.requireView().findViewById<View>(android.R.id.text1))
    }

    /** The shown view whose own text or whose child's text is [text] (the page's clickable root). */
    private fun findText(view: View, text: String): View? {
        // Hidden subtrees are skipped, so text on a page that is not shown cannot match.
        if (view.visibility != View.VISIBLE) return null
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                // Returns the enclosing group, not the matching TextView; a TextView passed in at
                // the top level is never matched itself.
                if (child is TextView && child.text.toString() == text) return view
                // Depth-first search: the first match in child order wins.
                findText(child, text)?.let { return it }
            }
        }
        return null
    }
}
